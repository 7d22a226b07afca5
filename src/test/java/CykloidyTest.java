/*
 * Each test opens the program the way a user does, through Okno_apletu.otworz, and closes it
 * afterwards by sending a window-closing event on the event thread. Fields are changed by setting
 * their text and dispatching an Enter key press, and panels are pressed by dispatching a mouse
 * press. Each test then checks the fields, c.kolo's values or the pixels in its buffer and
 * background. The drawing runs on its own thread (c.kolo.animacja), so checks on the picture poll
 * with czekaj rather than assert at once.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Starts the program as a user does (Okno_apletu) and drives it with the events that AWT
 * hands to Cykloidy's listeners.
 */
public class CykloidyTest {
    Cykloidy c;

    @Before
    public void otworz() throws Exception {
        c=Okno_apletu.otworz();
    }

    @After
    public void zamknij() throws Exception {
        // otworz added the applet to this Frame, so the parent is the window.
        Frame okno=(Frame)c.getParent();
        // Closing runs stop, destroy and dispose; doing it inside w_czasie turns a hung stop into
        // a failure after 20 s instead of a blocked run.
        w_czasie(()->{
            EventQueue.invokeAndWait(()->okno.dispatchEvent(new WindowEvent(okno,WindowEvent.WINDOW_CLOSING)));
            return null;
        });
    }

    @Test
    public void start_pokazuje_pola_i_kolo() throws Exception {
        assertEquals("40",c.prom.war.getText());
        assertEquals("140",c.promduzy.war.getText());
        assertEquals("45",c.mimo.war.getText());
        BufferedImage tlo=ImageIO.read(Cykloidy.class.getResource(Cykloidy.kolo_img));
        BufferedImage obraz=(BufferedImage)c.kolo.bufor;
        // The pixel 140 px left of centre matches the default big radius "140", so it must have
        // the circle colour, while the centre pixel must still equal the image.
        czekaj("the big circle on the body image",()->
            obraz.getRGB(Cykloidy.kolo_sx-140,Cykloidy.kolo_sy)==Cykloidy.kol_duzego.getRGB()
            &&obraz.getRGB(Cykloidy.kolo_sx,Cykloidy.kolo_sy)==tlo.getRGB(Cykloidy.kolo_sx,Cykloidy.kolo_sy));
    }

    @Test
    public void start_rysuje_slad() throws Exception {
        // A real click: the first field holds the keyboard focus, and the press must not take it.
        Point p=c.pan_start.getLocationOnScreen();
        Robot r=new Robot();
        // The offset of 20,20 lands inside the Start panel.
        r.mouseMove(p.x+20,p.y+20);
        r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        czekaj("a trail away from the resting tip",()->slad()>0);
        // Start stays inactive while the drawing runs.
        assertFalse(c.pan_start.is_active());
    }

    @Test
    public void rowne_promienie_nie_rysuja() throws Exception {
        // With radii 140 and 140 the trail must stay at the resting tip.
        wpisz(c.prom,"140");
        assertEquals(140.0,c.kolo.promien,0);
        nacisnij(c.pan_start);
        // Waits up to 5 s for the animation thread to end before checking that Start is active
        // again.
        c.kolo.animacja.join(5000);
        czekaj("Start active again",()->c.pan_start.is_active());
        assertEquals(0,slad());
    }

    @Test
    public void maly_promien_zmienia_granice_mimosrodu() throws Exception {
        wpisz(c.prom,"50");
        assertEquals(50.0,c.kolo.promien,0);
        // For a small radius of 50 this gives (412-60-280)/2+50 = 36+50 = 86.
        assertEquals((412-60-280)/2+50,c.mimo.max,0);
    }

    @Test
    public void duzy_promien_zmienia_granice_malego() throws Exception {
        wpisz(c.promduzy,"150");
        assertEquals(150.0,c.kolo.promiend,0);
        // For a big radius of 150 this gives (206-30+150)/2 = 163.
        assertEquals((206-30+150)/2,c.prom.max,0);
    }

    @Test
    public void mimosrod_ze_suwaka() throws Exception {
        Scrollbar s=c.mimo.scroll;
        EventQueue.invokeAndWait(()->{
            // The scroll holds the value negated, so -50 stands for 50. The event is dispatched by
            // hand because setValue alone fires no adjustment event.
            s.setValue(-50);
            s.dispatchEvent(new AdjustmentEvent(s,AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
                AdjustmentEvent.UNIT_DECREMENT,-50));
        });
        assertEquals("50",c.mimo.war.getText());
        assertEquals(50.0,c.kolo.mimos,0);
        // With the small radius at 40 the limit is 36+40 = 76.
        assertEquals((412-60-280)/2+40,c.mimo.max,0);
    }

    @Test
    public void zla_wartosc_niczego_nie_zmienia() throws Exception {
        // The rules narrow the limits on the first accepted change (a user reaching this field
        // leaves the first one, which does it too): 76 for the offset at radii 40/140.
        wpisz(c.mimo,"45");
        // The drawing is running while the bad values are typed. "abc" fails to parse and "80" is
        // above 76, so both turn red and leave 45.
        nacisnij(c.pan_start);
        for(String zla:new String[]{"abc","80"}){
            wpisz(c.mimo,zla);
            assertEquals(zla,45.0,c.kolo.mimos,0);
            assertEquals(zla,Color.red,c.mimo.war.getForeground());
        }
        assertFalse("the drawing goes on",c.pan_start.is_active());
    }

    @Test
    public void mimosrod_sciagniety_do_nowej_granicy() throws Exception {
        // 76 is exactly the limit at 40/140. Raising the big radius to 150 lowers it to 66, and
        // set_min_max pulls the value down to 66.
        wpisz(c.mimo,"76");
        assertEquals(76.0,c.kolo.mimos,0);
        wpisz(c.promduzy,"150");
        assertEquals("66",c.mimo.war.getText());
        assertEquals(66.0,c.kolo.mimos,0);
    }

    @Test
    public void stop_i_start_wiele_razy() throws Exception {
        // 200 fast Start/Stop cycles, keeping the last animation thread to check afterwards.
        Thread ostatni=w_czasie(()->{
            Thread t=null;
            for(int i=0;i<200;i++){
                nacisnij(c.pan_start);
                Thread.sleep(3);
                t=c.kolo.animacja;
                nacisnij(c.pan_stop);
            }
            // An empty task waits until the events queued before it have run.
            EventQueue.invokeAndWait(()->{});
            c.kolo.flush();
            return t;
        });
        assertFalse(ostatni.isAlive());
        assertNull(c.kolo.animacja);
        assertTrue(c.pan_start.is_active());
        nacisnij(c.pan_start);
        czekaj("a trail after the cycles",()->slad()>0);
    }

    /** Trail pixels in the circle's background farther than 20 px from the resting tip. */
    int slad(){
        BufferedImage tlo=(BufferedImage)c.kolo.tlo;
        // The resting tip's x. At radii 40/140 with offset 45 it is kolo_sx+145.
        int rx=Cykloidy.kolo_sx+(int)(c.kolo.promiend-c.kolo.promien+c.kolo.mimos);
        int n=0;
        for(int x=0;x<tlo.getWidth();x++)
            for(int y=0;y<tlo.getHeight();y++)
                if(tlo.getRGB(x,y)==Cykloidy.kol_lini.getRGB()
                    &&Math.hypot(x-rx,y-Cykloidy.kolo_sy)>20)
                    n++;
        return n;
    }

    static void nacisnij(Component p) throws Exception {
        EventQueue.invokeAndWait(()->p.dispatchEvent(
            new MouseEvent(p,MouseEvent.MOUSE_PRESSED,0,0,5,5,1,false)));
    }

    /** Types the text into the field and presses Enter. */
    static void wpisz(Value_moj v,String tekst) throws Exception {
        EventQueue.invokeAndWait(()->{
            v.war.setText(tekst);
            // Dispatched on the event thread, so the field's listeners have finished when
            // invokeAndWait returns.
            v.war.dispatchEvent(new KeyEvent(v.war,KeyEvent.KEY_PRESSED,0,0,
                KeyEvent.VK_ENTER,'\n'));
        });
    }

    static void czekaj(String co,BooleanSupplier warunek) throws Exception {
        // Polls up to 100 times, 50 ms apart (about 5 s), then asserts once more.
        for(int i=0;i<100&&!warunek.getAsBoolean();i++)
            Thread.sleep(50);
        assertTrue(co,warunek.getAsBoolean());
    }

    /** Runs the work on its own thread and fails if it does not end within 20 s. */
    static <T> T w_czasie(Callable<T> praca) throws Exception {
        FutureTask<T> f=new FutureTask<>(praca);
        Thread t=new Thread(f);
        // Daemon, so a worker that hangs past the timeout does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
        // Throws TimeoutException after 20 s, which fails the test.
        return f.get(20,TimeUnit.SECONDS);
    }
}
