import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

/**
 * Panel drawn through an off-screen buffer of its own size. tlo is the picture it shows; grap
 * draws on the buffer, and the buffer is copied to the screen.
 */
class Panel_moj extends Panel{
    Image tlo;
    Image bufor;
    Graphics grap;

    // A click on a picture panel leaves the keyboard focus in the field that has it; leaving a
    // field stops the drawing (Cykloidy.focusLost), so a press on Start would stop at once.
    Panel_moj(){
        setFocusable(false);
    }

    // The panel's bounds are set before it is added, so the buffer gets the panel's size.
    public void addNotify(){
        super.addNotify();
        bufor=createImage(getWidth(),getHeight());
        grap=bufor.getGraphics();
    }

    // Leaves the clip on the rectangle; Ruch.run sets its own again afterwards.
    void update_tlo(int x,int y,int w,int h){
        grap.setClip(x,y,w,h);
        grap.drawImage(tlo,0,0,this);
    }

    void grap_2_g(int x,int y,int w,int h){
        Graphics g=getGraphics();
        g.clipRect(x,y,w,h);
        g.drawImage(bufor,0,0,this);
        g.dispose();
    }

    void flush(){
        grap_2_g(0,0,getWidth(),getHeight());
    }

    /**
     * tlo fills the whole buffer and paint draws on the buffer; paint ends with flush.
     */
    public void update(Graphics g){
        update_tlo(0,0,getWidth(),getHeight());
        paint(grap);
    }

    public void paint(Graphics g){
        flush();
    }
}
