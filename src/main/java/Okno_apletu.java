import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Proxy;
import java.net.URL;

/**
 * Start of the program. It does the applet host's part (a browser's plug-in or appletviewer) and
 * no more: a window, a stub with the code base and a context that loads images.
 */
public class Okno_apletu {

    public static void main(String[] args) throws Exception {
        otworz();
    }

    static Cykloidy otworz() throws Exception {
        Cykloidy aplet=new Cykloidy();
        // The folder that the classes and images are loaded from.
        URL baza=new URL(Cykloidy.class.getResource(Cykloidy.kolo_img),".");
        aplet.setStub((AppletStub)Proxy.newProxyInstance(Okno_apletu.class.getClassLoader(),
            new Class<?>[]{AppletStub.class,AppletContext.class},
            (p,m,a)->m.getName().equals("getCodeBase")?baza
                :m.getName().equals("getAppletContext")?p
                :m.getName().equals("getImage")?Toolkit.getDefaultToolkit().getImage((URL)a[0])
                :null));
        Frame okno=new Frame("Cykloidy");
        aplet.setPreferredSize(new Dimension(Cykloidy.kolo_w+Cykloidy.gora_w,Cykloidy.kolo_h));
        okno.add(aplet);
        // init calls createImage, which needs the applet displayable.
        okno.pack();
        aplet.init();
        aplet.start();
        okno.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
                aplet.stop();
                aplet.destroy();
                okno.dispose();
            }
        });
        okno.setVisible(true);
        // Cykloidy.paint repaints each child panel; they are not drawn the first time otherwise.
        aplet.repaint();
        return aplet;
    }
}
