import java.awt.Color;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

/**
 * A number field: war holds the typed value and scroll steps it between the limits. The scroll
 * holds the value negated, so that its upper arrow raises the value.
 */
class Value_moj extends Panel implements AdjustmentListener{
    TextField war;
    Scrollbar scroll;
    double wartosc;     // the last accepted value
    double min,max;

    Value_moj(int wart,int krok,int min,int max){
        setLayout(null);
        war=new TextField(String.valueOf(wart));
        war.setBounds(0,0,52,30);
        add(war);
        scroll=new Scrollbar(Scrollbar.VERTICAL);
        scroll.setUnitIncrement(krok);
        scroll.setBounds(52,0,18,30);
        // Added first, so the field holds the scroll's value before any other listener reads it.
        scroll.addAdjustmentListener(this);
        add(scroll);
        wartosc=wart;
        set_min_max(min,max);
    }

    public void addKeyListener(KeyListener l){
        war.addKeyListener(l);
    }

    public void addFocusListener(FocusListener l){
        war.addFocusListener(l);
    }

    void addAdjustmentListener(AdjustmentListener l){
        scroll.addAdjustmentListener(l);
    }

    public void adjustmentValueChanged(AdjustmentEvent e){
        war.setText(String.valueOf(-scroll.getValue()));
    }

    double get_wartosc(){
        return wartosc;
    }

    /**
     * Accepts the field's text when it is a number within the limits; otherwise shows it red.
     */
    boolean is_error(){
        boolean blad=true;
        try{
            double w=Double.parseDouble(war.getText().trim());
            if(w>=min&&w<=max){
                wartosc=w;
                scroll.setValue(-(int)w);
                blad=false;
            }
        }catch(NumberFormatException e){}
        war.setForeground(blad?Color.red:Color.black);
        return blad;
    }

    /**
     * Limits are kept as whole numbers inside the given ones. A value outside is pulled to the
     * nearest limit.
     */
    void set_min_max(double min,double max){
        this.min=Math.ceil(min);
        this.max=Math.floor(max);
        if(wartosc<this.min||wartosc>this.max){
            wartosc=Math.max(this.min,Math.min(this.max,wartosc));
            war.setText(String.valueOf((int)wartosc));
        }
        scroll.setValues(-(int)wartosc,1,-(int)this.max,-(int)this.min+1);
    }
}
