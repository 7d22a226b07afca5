/*
 * Image panel used as a two-state button: it shows active or no_active as its background tlo and
 * repaints only when the state actually changes.
 */
import java.awt.Image;

    class Panel_but extends Panel_moj{
        Image active,no_active;
        boolean act=true;
        
        boolean is_active(){
            return act;
        }
        
        void set_active(boolean b){
            if(act!=b){
                act=b;
                if(b)
                    tlo=active;
                else{
                    tlo=no_active;
                }
                repaint();
            }
        }
    }
