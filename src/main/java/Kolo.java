/*
 * Draws a small circle rolling inside a large one and, on a background thread, traces the point
 * that lies at distance mimos from the small circle's centre. The centre moves by angle alfa
 * around the large centre at distance promiend-promien, and the point turns by -beta around the
 * centre. alfa = beta*promien/(promiend-promien), which is the rolling-without-slipping relation.
 * Ruch.run advances beta each frame and draws the trace line permanently into tlo. It then draws
 * the small circle and stick into grap inside a clip square around the circle. tak marks a running
 * loop. zaczynamy refuses to start while tak is set. zatrzymaj clears tak, interrupts and joins
 * the thread, then re-enables the start panel passed to the constructor. The setters call
 * zatrzymaj first, so the geometry never changes during a run.
 */
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

// wsp x i y mimosrodow końcówki patyka
class Kolo extends Panel_moj{
    /**
     * Distance from the small circle's centre to the traced point; promien and promiend are the
     * small and large radii.
     */
    double mimos;
    double promien;
    double x;
    double y;
    double promiend;
    /**
     * xt,yt is the small circle's centre and wsp_x,wsp_y the traced point, both relative to
     * kolo_sx,kolo_sy.
     */
    double xt,yt;
    double xm,ym;
    double xp,yp;
    double nw;
    double wsp_x;
    double wsp_y;
    double wspk_x;
    double wspk_y;
    /**
     * Angles in degrees: alfa for the centre's position around the large circle, beta for the
     * small circle's own rotation.
     */
    double alfa;
    double beta;
    double oldx,oldy;
    /**
     * Same centre as xt,yt. The _old pair holds the previous frame's centre, and the min/max
     * values span both centres so the redrawn region covers where the circle was and where it is
     * now.
     */
    double xt_k,yt_k;
    double xm_k,ym_k;
    double xp_k,yp_k;
    
    double xt_k_old,yt_k_old;
    double min_xt_k,max_xt_k;
    double min_yt_k,max_yt_k;
    
    /**
     * true while the animation loop is running.
     */
    boolean tak;
    Font f;

    Thread animacja;
    Ruch r;
    
    /**
     * Pixel positions of the traced point in this frame and the last one; each frame draws one
     * segment between them.
     */
    int lin_x,lin_y;
    int lin_x_old,lin_y_old;
    
    Panel_but do_disab;
    Image rez;

    Kolo(Panel_but do_disab){
        this.do_disab=do_disab;

        f=new Font("COURIER",Font.PLAIN,24);
    }

    /**
     * Draws the stick from the small circle's centre to the traced point on grap; the g parameter
     * is not used.
     */
    void rys_patyk(Graphics g){
        grap.drawLine((int)xt+Cykloidy.kolo_sx,
            (int)yt+Cykloidy.kolo_sy,
            (int)wsp_x+Cykloidy.kolo_sx,
            (int)wsp_y+Cykloidy.kolo_sy);
    }
    
    void rys_linie_po_tle(Graphics g,int x1,int y1,int x2,int y2){
        g.setColor(Cykloidy.kol_lini);
        g.drawLine(x1,y1,x2,y2);
    }
    
    void czysc(){
        // Resets tlo to the plain background, which erases the traced curve.
        tlo.getGraphics().drawImage(rez,0,0,this);
        lin_x_old=0;
        lin_y_old=0;
    }
    
    void rys_kolo_duze(Graphics g){
        g.setColor(Cykloidy.kol_duzego);
        // Start angle 360 and extent 360 draw a full circle; the second circle is inset by one
        // pixel to give a two-pixel ring.
        g.drawArc(Cykloidy.kolo_sx-(int)promiend,
                  Cykloidy.kolo_sy-(int)promiend,
                  2*(int)promiend,2*(int)promiend,360,360);
        g.drawArc(Cykloidy.kolo_sx-(int)promiend+1,
                  Cykloidy.kolo_sy-(int)promiend+1,
                  2*(int)promiend-2,2*(int)promiend-2,360,360);
    }

    /**
     * With ile_luk=6, l=30, so each k draws colour 1 over alfae-30+60k to alfae+60k and colour 2
     * over alfae+60k to alfae+30+60k. Shifting by alfae each frame makes the rotation visible;
     * angles are truncated to whole degrees.
     */
    void rys_kolo_male(Graphics g,double xte,double yte,double alfae){
        int k,l;
        // podzelic koło na ile luków
        l=180/Cykloidy.ile_luk;
        for(k=0;k<Cykloidy.ile_luk;k++){
            g.setColor(Cykloidy.kol_malego1);
            g.drawArc((int)xte+Cykloidy.kolo_sx-
                   (int)promien+1,
                   (int)yte+Cykloidy.kolo_sy-
                   (int)promien+1,
                   2*(int)promien-2,
                   2*(int)promien-2,(int)alfae-l+2*k*l,l);
            g.drawArc((int)xte+Cykloidy.kolo_sx-
                   (int)promien,
                   (int)yte+Cykloidy.kolo_sy-
                   (int)promien,
                   2*(int)promien,
                   2*(int)promien,(int)alfae-l+2*k*l,l);
            g.setColor(Cykloidy.kol_malego2);
            g.drawArc((int)xte+Cykloidy.kolo_sx-
                   (int)promien+1,
                   (int)yte+Cykloidy.kolo_sy-
                   (int)promien+1,
                   2*(int)promien-2,
                   2*(int)promien-2,(int)alfae+2*k*l,l);
            g.drawArc((int)xte+Cykloidy.kolo_sx-
                   (int)promien,
                   (int)yte+Cykloidy.kolo_sy-
                   (int)promien,
                   2*(int)promien,
                   2*(int)promien,(int)alfae+2*k*l,l);
        }
    }
    
    void rys_kola(Graphics g){
        rys_kolo_duze(g); 
        // At rest the small circle touches the large one on the positive x axis, with its centre
        // at promiend-promien.
        rys_kolo_male(g,promiend-promien,0.0,0.0);
    }

    public void paint(Graphics g){
        rys_kola(g);
        flush();
    }

    public void zaczynamy(){
        // tak set means a run is already in progress, so no second thread is started.
        if (tak)
            return;
        r= new Ruch(this);
        animacja=new Thread(r);
        // Clears the previous trace before the new run begins.
        czysc();
        repaint();
        animacja.start();
    }


    public void set_promien(int p){
        zatrzymaj();
        promien=p;
        repaint();
    }

    public void set_promienduzy(int p){
        zatrzymaj();
        promiend=p;
        repaint();
    }

    public void set_mimos(int m){
        zatrzymaj();
        mimos=m;
        repaint();
    }

    /**
     * join waits until run has returned. The interrupt ends the sleep in the loop, and if it
     * arrives between sleeps, the next sleep throws at once because the interrupt flag stays set.
     */
    public void zatrzymaj(){
        tak=false;
        if (animacja!=null){
            animacja.interrupt();
            try{animacja.join();}
            catch(InterruptedException e){};
            animacja=null;
            do_disab.set_active(true);
        }
    }

    class Ruch implements Runnable {
        Kolo wsk;
        
        Ruch(Kolo p){
            wsk=p;
        }
        
        public void licz_kolo(){
            double R;
            // xt,yt and xt_k,yt_k are computed with the same formula, so they hold equal values.
            R=promiend-promien;
            xt_k_old=xt_k;yt_k_old=yt_k;
            xt=(promiend-promien)*Math.cos(alfa*Math.PI/180.0);
            yt=(promiend-promien)*Math.sin(alfa*Math.PI/180.0);
            xt_k=R*Math.cos(alfa*Math.PI/180.0);
            yt_k=R*Math.sin(alfa*Math.PI/180.0);
            // A zero previous value, as left by run's reset, is replaced by the current one, so
            // the first redraw region does not stretch to the origin.
            if(xt_k_old==0.0)xt_k_old=xt_k;
            if(yt_k_old==0.0)yt_k_old=yt_k;

            // The minus sign turns the point opposite to the direction in which the centre
            // travels, as rolling inside a circle requires.
            xp=mimos*Math.cos(-beta*Math.PI/180.0);
            yp=mimos*Math.sin(-beta*Math.PI/180.0);
            wsp_x=xt+xp;
            wsp_y=yt+yp;
        }
        
        public void run(){
            // With equal radii the alfa formula would divide by zero, so the run ends at once and
            // start is re-enabled.
            if(promien==promiend){
                do_disab.set_active(true);
                repaint();
                return;
            }
            Graphics g=tlo.getGraphics();
            xt_k=0;
            yt_k=0;
            alfa=0.0;beta=0.0;
            licz_kolo();
            lin_x_old=(int)(wsp_x+Cykloidy.kolo_sx);
            lin_y_old=(int)(wsp_y+Cykloidy.kolo_sy);
            tak=false;
            
            double prom;
            // Half-size of the clip square: the larger of the circle radius and the stick length,
            // plus 6 pixels.
            prom=4+Math.max(mimos,promien)+2;
            while(true){
                tak=true;
                // With promiend=140 and promien=40, beta grows by 0.02*78.54*3.5 ≈ 5.50 degrees
                // per frame, and alfa = 5.50*40/100 = 2.20 degrees.
                beta+=Cykloidy.stala*Cykloidy.faktor*
                    promiend/promien;
                alfa=beta/((promiend-promien)/promien);
                licz_kolo();
                lin_x=(int)(wsp_x+Cykloidy.kolo_sx);
                lin_y=(int)(wsp_y+Cykloidy.kolo_sy);
                // Drawn into tlo through g, so the curve stays on the background from frame to
                // frame.
                rys_linie_po_tle(g,lin_x,lin_y,lin_x_old,lin_y_old);
                min_xt_k=Math.min(xt_k,xt_k_old);
                min_yt_k=Math.min(yt_k,yt_k_old);
                max_xt_k=Math.max(xt_k,xt_k_old);
                max_yt_k=Math.max(yt_k,yt_k_old);
                // Limits drawing on grap to the square around the current circle.
                grap.setClip((int)(xt_k+Cykloidy.kolo_sx-prom),(int)(yt_k+Cykloidy.kolo_sy-prom),
                    (int)(2*prom),(int)(2*prom));
                rys_kolo_male(grap,xt_k,yt_k,beta);
                rys_patyk(grap);
                // The region is 2*prom wide plus the centre's movement since the last frame, so it
                // covers both the old and new circle positions.
                grap_2_g((int)(min_xt_k+Cykloidy.kolo_sx-prom),(int)(min_yt_k+Cykloidy.kolo_sy-prom),
                    (int)(2*prom+max_xt_k-min_xt_k),(int)(2*prom+max_yt_k-min_yt_k));
                update_tlo((int)(xt_k+Cykloidy.kolo_sx-prom),(int)(yt_k+Cykloidy.kolo_sy-prom),
                    (int)(2*prom),(int)(2*prom));
                // The clip is set again to the current square before the large circle is redrawn
                // inside it.
                grap.setClip((int)(xt_k+Cykloidy.kolo_sx-prom),(int)(yt_k+Cykloidy.kolo_sy-prom),
                    (int)(2*prom),(int)(2*prom));
                rys_kolo_duze(grap);

                try {
                    // Sleeps 0.02*1000 = 20 ms between frames.
                    Thread.currentThread().sleep((int)(Cykloidy.stala*1000));
                } catch (InterruptedException e){
                    // zatrzymaj interrupts the sleep to end the loop.
                    tak=false;
                    return;
                };
                // The current pixel becomes the start of the next segment.
                lin_x_old=lin_x;
                lin_y_old=lin_y;
            }
        }
    }
}
