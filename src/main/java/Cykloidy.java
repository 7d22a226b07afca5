/*
 * Runs an applet that animates a small circle rolling inside a large one and traces the path of a
 * point fixed to the small circle. The drawing area (kolo) sits on the left, and a column of image
 * panels on the right holds a header, start and stop buttons, and a controls panel. The controls
 * panel has three Value_moj inputs for small radius, large radius and offset. init registers all
 * seven images with one MediaTracker and waits for them before building the inputs. Mouse presses
 * on the start and stop panels start or stop kolo's animation. Input edits (focus loss, scroll
 * changes, Enter or Tab) go through the validate_ methods, which narrow the other inputs' ranges
 * from the drawing area's width and push values into kolo, whose setters stop any running
 * animation.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Aplet rysujacy cykloidy.
 * Ukazuje ruch kola malego po srodku kola duzego.
 * Pseudoanimacja.
 */
public class Cykloidy extends Applet implements KeyListener, ItemListener,
ActionListener,AdjustmentListener,FocusListener, MouseListener{

    // kolo duze
    static int kolo_w=412;
    static int kolo_h=439;
    /**
     * Kolo adds these to every coordinate it draws, so the animation's origin (0,0) is this pixel
     * of the drawing area.
     */
    static int kolo_sx=218; // współrzedne srodka koła
    static int kolo_sy=222;
    
    /**
     * The right column is stacked at x=kolo_w: header at y=0, start at y=39, stop at y=39+50=89,
     * controls at y=89+49=138.
     */
    static int gora_w=190;
    static int gora_h=39;
    
    static int start_w=190;
    static int start_h=50;
    
    static int stop_w=190;
    static int stop_h=49;

    static int start_mysz_px=1;
    static int start_mysz_py=8;    
    static int start_mysz_kx=190;
    static int start_mysz_ky=37;
    
    static int stop_mysz_px=28;
    static int stop_mysz_py=10;    
    static int stop_mysz_kx=190;
    static int stop_mysz_ky=38;
    
    static int przyc_w=190;
    static int przyc_h=301;
    
    // pozycja pierwszego TTI
    static int prom_px=102;
    static int prom_py=52;

    static int promduzy_px=102;
    static int promduzy_py=132;

    static int mimos_px=102;
    static int mimos_py=213;
    
    static int Max_prom=400;
    static int co_ile_prom=5;
    /**
     * Margin kept between the outer reach of the figure and the drawing area's edge in the
     * validate_ range formulas.
     */
    static int marg = 30; // margines kola dużego

    /**
     * Kolo draws 2*ile_luk arcs of 180/ile_luk degrees each, so 6 gives twelve 30-degree sectors
     * in alternating colours.
     */
    static int ile_luk=6;    // ile podzielić łuk małego koła (parz. etc.)
    
    public static MediaTracker track;
    
    static String kolo_img="cykl_body.gif";
    static String przyc_img="cykl_controls.gif";
    static String gora_img="cykl_right_top.gif";
    /**
     * Index 0 is the image for the active state and index 1 the image for the inactive state.
     */
    static String start_img[]={"start_active.gif","start_inactive.gif"};
    static String stop_img[]= {"stop_active.gif", "stop_inactive.gif"};
    

    Panel_moj pan_gora;
    Panel_but pan_start;
    Panel_but pan_stop;
    Panel_moj pan_przyc;
    
    Kolo kolo;
    
    int tab[];
    Value_moj mimo,prom,promduzy;

    /**
     * stala is both the angle-step multiplier and the frame delay in seconds: 0.02 gives a 20 ms
     * sleep, and with faktor = 25*PI about 78.54, the step is about 1.571*promiend/promien degrees
     * per frame.
     */
    public static double stala=0.02;        // stała do wyznaczania prędkości
    public static double faktor=Math.PI*25.0;
    public static double faktor2=faktor*50.0;
    public static int marg_g=10; // margines miedzy kolem a oknem + szerokość tximg
    
    public static Color kol_lini=new Color(255, 255, 170);      // kolor linii
    public static Color kol_malego1 =new Color(212,95,0);  // kolory kola malego
    public static Color kol_malego2 =new Color(127,31,85);     // kolory kola malego
    public static Color kol_duzego=new Color(42,127,85);         // kolory kola duzego
    public static Color kol_wyg=new Color(130,130,130);        // kolor rysowanych linii 
    public static Color kol_ramki=new Color(0,0,0);        // kolor ramek
    
    /**
     * Starting bounds for the three inputs; the validate_ methods later replace the upper bound of
     * mimo and prom and both bounds of promduzy through set_min_max.
     */
    public static int p_mimo_min=30;
    public static int p_mimo_max=300;
    public static int p_prom_min=30;
    public static int p_prom_max=180;
    public static int p_promd_min=50;
    public static int p_promd_max=160; 
    
    public static int szer_przyc=100;   // szerokość Panel kontrolek (Value_mojów)
    public static int wys_przyc=400;    // wysokość Panel

    static int marg_caly=20;    // globalny margines okna aplikacji
    
    public static int x_przyc=400,y_przyc;
    public static int x_cykl,y_cykl;
    
    /**
     * With these values the small circle's centre runs on a path of radius 140-40=100 pixels
     * around kolo_sx,kolo_sy.
     */
    public static int pocz_promd=140; // promień dużego kola
    public static int pocz_prom=40;   // promień małego kola
    public static int pocz_mimo=45;   // mimośród

    public static int co_ile=1;   // o ile zmienia sie przyciski mimo ...

    public void init () {
        // With a null layout, the setBounds calls below place each panel exactly.
        setLayout(null);
        track=new MediaTracker(this);
        pan_gora=new Panel_moj();
        pan_gora.tlo=getImage(getCodeBase(),gora_img);
        pan_gora.setBounds(kolo_w,0,gora_w,gora_h);
        track.addImage(pan_gora.tlo,0);
        add(pan_gora);
        
        pan_start=new Panel_but();
        pan_start.active=getImage(getCodeBase(),start_img[0]);
        pan_start.no_active=getImage(getCodeBase(),start_img[1]);
        
        pan_start.setBounds(kolo_w,gora_h,start_w,start_h);
        // Starts on the active image, to match Panel_but's default act=true.
        pan_start.tlo=pan_start.active;
        track.addImage(pan_start.active,1);
        track.addImage(pan_start.no_active,2);
        pan_start.addMouseListener(this);
        add(pan_start);
        
        pan_stop=new Panel_but();
        pan_stop.active=getImage(getCodeBase(),stop_img[0]);
        pan_stop.no_active=getImage(getCodeBase(),stop_img[1]);
        
        pan_stop.setBounds(kolo_w,gora_h+start_h,stop_w,stop_h);
        pan_stop.tlo=pan_stop.active;
        pan_stop.addMouseListener(this);
        track.addImage(pan_stop.active,3);
        track.addImage(pan_stop.no_active,4);
        add(pan_stop);
        
        pan_przyc=new Panel_moj();
        pan_przyc.setLayout(null);
        pan_przyc.tlo=getImage(getCodeBase(),przyc_img);
        
        pan_przyc.setBounds(kolo_w,gora_h+start_h+stop_h,przyc_w,przyc_h);
        track.addImage(pan_przyc.tlo,5);
        add(pan_przyc);
        
        // kolo receives pan_start so that stopping the animation can re-enable the start button.
        kolo=new Kolo(pan_start);
        kolo.rez=getImage(getCodeBase(),kolo_img);
        kolo.setBounds(0,0,kolo_w,kolo_h);
        // Off-screen image the size of the drawing area; czysc copies the background image rez
        // into it, and the animation draws the traced curve onto it.
        kolo.tlo=createImage(kolo_w,kolo_h);

        // Each setter calls zatrzymaj, which does nothing here because no animation thread exists
        // yet.
        kolo.set_mimos(pocz_mimo);
        kolo.set_promien(pocz_prom);
        kolo.set_promienduzy(pocz_promd);
        track.addImage(kolo.rez,6);
        add(kolo);
        
        // Blocks until images with IDs 0 to 6, the seven registered above, have loaded; an
        // interruption is ignored and loading moves on to the next ID.
        for(int i=0;i<7;i++){
            try{track.waitForID(i);}
            catch(InterruptedException e){};
        }
        System.out.println(pan_start.tlo);
        prom=new Value_moj(pocz_prom,co_ile,p_prom_min,p_prom_max);
        prom.setBounds(prom_px,prom_py,70,30);
        prom.addKeyListener(this);
        prom.addFocusListener(this);
        prom.addAdjustmentListener(this);
        pan_przyc.add(prom);

        promduzy=new Value_moj(pocz_promd,co_ile,p_promd_min,p_promd_max);
        promduzy.setBounds(promduzy_px,promduzy_py,70,30);
        promduzy.addKeyListener(this);
        promduzy.addFocusListener(this);
        promduzy.addAdjustmentListener(this);
        pan_przyc.add(promduzy);

        mimo=new Value_moj(pocz_mimo,co_ile,p_mimo_min,p_mimo_max);
        mimo.setBounds(mimos_px,mimos_py,70,30);
        mimo.addKeyListener(this);
        mimo.addFocusListener(this);
        mimo.addAdjustmentListener(this);
        pan_przyc.add(mimo);
        
        // Runs after the wait so that rez has loaded before it is copied into tlo.
        kolo.czysc();
    }

    public void destroy () {
        // Stops the animation thread and waits for it to finish when the applet is torn down.
        kolo.zatrzymaj();
    }
    
    public void mouseClicked(MouseEvent e){
        // Together with mouseReleased, this shows the stop button's inactive image only while the
        // mouse button is held down on it.
        if(e.getSource()==pan_stop)
            pan_stop.set_active(true);
    }
    public void mousePressed(MouseEvent e){
        // A press on start counts only while start is active; marking it inactive blocks a second
        // launch until the animation is stopped.
        if(e.getSource()==pan_start)
            if(pan_start.is_active()){
                pan_start.set_active(false);
                kolo.zaczynamy();
            }
        // Stop re-enables start before calling zatrzymaj, so start is active again even if no
        // animation was running.
        if(e.getSource()==pan_stop){
            pan_stop.set_active(false);
            pan_start.set_active(true);
            kolo.zatrzymaj();
        }    
    }
    public void mouseReleased(MouseEvent e){
        if(e.getSource()==pan_stop)
            pan_stop.set_active(true);
    }
    public void mouseEntered(MouseEvent e){}
    public void mouseExited(MouseEvent e){}

    public void itemStateChanged(ItemEvent e) {
    }
    
    public void paint(Graphics g){
        System.out.println("PA CY");
        kolo.repaint();
        pan_gora.repaint();
        pan_start.repaint();
        pan_stop.repaint();
        pan_przyc.repaint();
    }
    
    public void keyTyped(KeyEvent e){
    }
    
    public void focusGained(FocusEvent e){
    }
    
    /**
     * Leaving one of the three text fields (war) validates the value typed in it.
     */
    public void focusLost(FocusEvent e){
        if(e.getSource()==mimo.war)
            validate_mimos();
        if(e.getSource()==prom.war)
            validate_prom();
        if(e.getSource()==promduzy.war)
            validate_promduzy();
    }

    /**
     * Moving a scroll bar validates its input at once.
     */
    public void adjustmentValueChanged(AdjustmentEvent e){
        if(e.getSource()==mimo.scroll)
            validate_mimos();
        if(e.getSource()==prom.scroll)
            validate_prom();
        if(e.getSource()==promduzy.scroll)
            validate_promduzy();
    }

    /**
     * Enter and Tab validate the field without waiting for focus to move away.
     */
    public void keyPressed(KeyEvent e){
        if((e.getKeyCode()==KeyEvent.VK_ENTER)||
            (e.getKeyCode()==KeyEvent.VK_TAB)){
            if(e.getSource()==mimo.war)
                validate_mimos();
            if(e.getSource()==prom.war)
                validate_prom();
            if(e.getSource()==promduzy.war)
                validate_promduzy();
        }
    }
    
    public void keyReleased(KeyEvent e){
    }

    public void actionPerformed(ActionEvent e){
    }
    
    /**
     * Skips the update if the input reports an error. It runs both other validations first,
     * because they may narrow mimo's upper bound, and only then passes mimo's value to kolo.
     */
    public void validate_mimos(){
        if(mimo.is_error()) 
            return;
        validate_prom();
        validate_promduzy();
        kolo.set_mimos((int)mimo.get_wartosc());
        kolo.repaint();
    }
    
    /**
     * The offset bound (W-2*marg-2*R)/2+r equals W/2-marg-(R-r), which keeps the traced point's
     * largest distance from the centre, R-r+offset, within W/2-marg. With W=412, R=140, r=40:
     * offset max = (412-60-280)/2+40 = 76. The large radius becomes limited to max(50, 80-206-30)
     * = 50 up to (412-30)/2 = 191.
     */
    public void validate_prom(){
        Dimension dk=kolo.getSize();
        if(prom.is_error()) 
            return;

        // The offset bound is recomputed only while the large radius exceeds the small one.
        if(promduzy.get_wartosc()>prom.get_wartosc()){
            mimo.set_min_max(p_mimo_min,
                (dk.width-2*marg-2*promduzy.get_wartosc())/2+prom.get_wartosc());
            kolo.set_mimos((int)mimo.get_wartosc());
        }
        promduzy.set_min_max(Math.max(p_promd_min,
            (2*prom.get_wartosc()-dk.width/2-marg)), (dk.width-marg)/2);
        
        kolo.set_promienduzy((int)promduzy.get_wartosc());
        kolo.set_promien((int)prom.get_wartosc());
        kolo.repaint();
    }
    
    /**
     * Uses the same offset bound as validate_prom, then caps the small radius at (W/2-marg+R)/2;
     * with W=412, R=140 that is (206-30+140)/2.0 = 158.
     */
    public void validate_promduzy(){
        Dimension dk=kolo.getSize();
        if(promduzy.is_error())
            return;
        if(promduzy.get_wartosc()>prom.get_wartosc()){
            mimo.set_min_max(p_mimo_min,
                (dk.width-2*marg-2*promduzy.get_wartosc())/2+prom.get_wartosc());
            kolo.set_mimos((int)mimo.get_wartosc());
        }
        prom.set_min_max(p_prom_min,(dk.width/2-marg+promduzy.get_wartosc())/2.0);
        kolo.set_promien((int)prom.get_wartosc());
        kolo.set_promienduzy((int)promduzy.get_wartosc());
        kolo.repaint();
    }
}
