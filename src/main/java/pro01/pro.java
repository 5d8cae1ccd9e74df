/*
 * Searches numerically for a tax-and-transfer allocation for a 5×5 grid of couple types, indexed
 * by s1 (th1 = 0.2·s1) and s2 (th2 = 0.1·s2). linear() first grid-searches two flat tax rates and
 * a transfer: trs/bud make the budget balance, wel scores the result, and mlx/flx supply the labor
 * choices behind each cell's starting consumption c and earnings y1, y2. The constructor then
 * repeatedly nudges c, y1 and y2 by ±h. For each nudge it tabulates ux for each cell's own bundle
 * (u) and for the neighbouring higher-s1 (w) and higher-s2 (z) pair taking that bundle, and sol()
 * picks every cell's move by dynamic programming over the rows. All of this finishes inside the
 * constructor before the frame is shown; paint only draws a fixed grid of squares.
 */
package pro01;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class pro extends Frame{
      /**
       * The loop counters and scratch values below are fields shared by the constructor, sol() and
       * paint(). sol() reassigns s1, s2, n, m and the p/px groups, so it may only be called
       * between, never inside, the constructor's loops over those counters.
       */
      int m ;int mx ;
      int n ;int n1;int n2 ;int n3 ;
      int s1; int s2 ; int j ;
      int e ;int e1 ;int e2; int e3;
      int p1; int p2; int p3;int p4;int p5;
      int px; int px1;int px2;int px3;int px4;int px5;
      int pxs1; int pxs2;int pxs3;int pxs4;int pxs5; 

      /**
       * linear() declares locals with these names, so it leaves these fields untouched.
       */
      double tk;  double tl; double tr ;double ww;double maxw;
      double tks;  double tls; double trs ;
      double u1;double u2;double u3;double u4;double u5; 
       double z1;double z2;double z3;double z4;double z5; 
       /**
        * Indexes 1..5 are filled by the constructor; index 0 stays 0.
        */
       double[] th1= new double[6];double[] th2= new double[6];
       /**
        * Per-cell consumption and the two earnings, indexed [s1][s2] with both from 1 to 5.
        */
       double[][]c=new double[6][6];
       double[][]y1=new double[6][6];
       double[][]y2=new double[6][6];
       /**
        * The third index is n+1 for a trial move n in {-1,0,1}. w uses th1[s1+1], the pair one row
        * up taking this cell's bundle; z uses th2[s2+1], the next pair in the same row.
        */
       double[][][] u=new double[6][6][3];
       double[][][] w=new double[6][6][3];
       double[][][] z=new double[6][6][3];
	   /**
	    * v[s1][p1+1..p5+1][2+m] is the best summed utility of rows 1..s1, given row s1's five
	    * moves and a running net move count m in -2..2. goto1..goto5 keep the best moves of row
	    * s1-1 and gotom the count before row s1; s1 only reaches 4, so size 5 suffices.
	    */
	   double[][][][][][][] v=new double[5][3][3][3][3][3][5];
	   int[][][][][][][]goto1=new int[5][3][3][3][3][3][5];
	   int[][][][][][][]goto2=new int[5][3][3][3][3][3][5];
	   int[][][][][][][]goto3=new int[5][3][3][3][3][3][5];
	   int[][][][][][][]goto4=new int[5][3][3][3][3][3][5];
	   int[][][][][][][]goto5=new int[5][3][3][3][3][3][5];
	   int[][][][][][][]gotom=new int[5][3][3][3][3][3][5];
	   /**
	    * Same role for row 5, indexed only by row-5 moves because the final net count is fixed at
	    * 0.
	    */
	   int[][][][][]end1=new int[3][3][3][3][3];
	   int[][][][][]end2=new int[3][3][3][3][3];
	   int[][][][][]end3=new int[3][3][3][3][3];
	   int[][][][][]end4=new int[3][3][3][3][3];
	   int[][][][][]end5=new int[3][3][3][3][3];
	   int[][][][][]endm=new int[3][3][3][3][3];
	   double[][][][][]endv=new double[3][3][3][3][3];
	   /**
	    * Move chosen by sol() for each cell: -1, 0 or 1.
	    */
	   int[][]op=new int[6][6];
	   double ys1;double ys2;double cs;
       double v1;double v2;double maxv; double h;
       int t1;int t2;
	/**
	 * Constructing the frame runs the whole optimization and prints progress to standard output
	 * before the window is sized and shown.
	 */
	public static void main(String[] args) {
/////画面設定/////////////
	Frame fr = new pro();
	fr.setTitle("夫婦の最適所得税");
	fr.setSize(700,700);
	fr.setBackground(Color.yellow);
	fr.setVisible(true);
	}
	pro(){
/////////外生変数の割り当て///////////////////////////////////
		for(s1=1;s1<6;s1=s1+1){
			// th1 runs 0.2..1.0 and th2 runs 0.1..0.5.
			th1[s1]=0.2*s1;
		}
		for(s2=1;s2<6;s2=s2+1){
			th2[s2]=0.1*s2;
		}
		
/////////細胞の初期割り当て//////////////////////////////////////
        linear();

/////////礎点の再割り当て//////////////////////
        h=0.001;
        // Five refinement passes; h is halved before first use, so the steps are 0.0005, 0.00025,
        // … down to 0.00003125.
        for(t2=0;t2<5;t2=t2+1){
        	h=h/2;
	        // Up to 100 sweeps per step size. Each sweep moves c, then y1, then y2, and each phase
	        // rebuilds u, w and z from the values the previous phase just changed.
	        for(t1=0;t1<100;t1=t1+1){
			for(s1=1;s1<6;s1=s1+1){
				for(s2=1;s2<6;s2=s2+1){
					for(n=-1;n<2;n=n+1){
						// Slot n+1 holds c moved by -n·h, so slot 0 is c+h and slot 2 is c-h; the
						// update c - h·op below applies the same sign.
						cs=c[s1][s2]-n*h;
						ys1=y1[s1][s2];
						ys2=y2[s1][s2];
						// The second and third arguments are leisure, 1 - earnings/θ.
						u[s1][s2][n+1]=ux(cs,1-ys1/th1[s1],1-ys2/th2[s2]);
					}
				}
			}
			// s1 stops at 4 because w reads th1[s1+1].
			for(s1=1;s1<5;s1=s1+1){
				for(s2=1;s2<6;s2=s2+1){
					for(n=-1;n<2;n=n+1){
						cs=c[s1][s2]-n*h;
						ys1=y1[s1][s2];
						ys2=y2[s1][s2];
						w[s1][s2][n+1]=ux(cs,1-ys1/th1[s1+1],1-ys2/th2[s2]);
					}
				}
			}
			// s2 stops at 4 because z reads th2[s2+1].
			for(s1=1;s1<6;s1=s1+1){
				for(s2=1;s2<5;s2=s2+1){
					for(n=-1;n<2;n=n+1){
						cs=c[s1][s2]-n*h;
						ys1=y1[s1][s2];
						ys2=y2[s1][s2];
						z[s1][s2][n+1]=ux(cs,1-ys1/th1[s1],1-ys2/th2[s2+1]);
					}
				}
			}
			// After sol(), op holds the moves and e the number of cells that moved in this phase.
			sol();
			e1=e;
			for(s1=1;s1<6;s1=s1+1){
				for(s2=1;s2<6;s2=s2+1){
					n=op[s1][s2];
					c[s1][s2]=c[s1][s2]-h*n;
				}
			}
			System.out.println(e1);
/////////礎点の再割り当て//////////////////////
        
			for(s1=1;s1<6;s1=s1+1){
				for(s2=1;s2<6;s2=s2+1){
					for(n=-1;n<2;n=n+1){
						cs=c[s1][s2];
						// Here earnings shift by +n·h, so slot 0 is y1-h, matching y1 + h·op
						// below.
						ys1=y1[s1][s2]+n*h;
						ys2=y2[s1][s2];
						u[s1][s2][n+1]=ux(cs,1-ys1/th1[s1],1-ys2/th2[s2]);
					}
				}
			}
			for(s1=1;s1<5;s1=s1+1){
				for(s2=1;s2<6;s2=s2+1){
					for(n=-1;n<2;n=n+1){
						cs=c[s1][s2];
						ys1=y1[s1][s2]+n*h;
						ys2=y2[s1][s2];
						w[s1][s2][n+1]=ux(cs,1-ys1/th1[s1+1],1-ys2/th2[s2]);
					}
				}
			}
			for(s1=1;s1<6;s1=s1+1){
				for(s2=1;s2<5;s2=s2+1){
					for(n=-1;n<2;n=n+1){
						cs=c[s1][s2];
						ys1=y1[s1][s2]+n*h;
						ys2=y2[s1][s2];
						z[s1][s2][n+1]=ux(cs,1-ys1/th1[s1],1-ys2/th2[s2+1]);
					}
				}
			}
			sol();
			for(s1=1;s1<6;s1=s1+1){
				for(s2=1;s2<6;s2=s2+1){
					n=op[s1][s2];
					y1[s1][s2]=y1[s1][s2]+h*n;
				}
			}
			e2=e;
			System.out.println(e2);

/////////礎点の再割り当て//////////////////////
        			for(s1=1;s1<6;s1=s1+1){
				for(s2=1;s2<6;s2=s2+1){
					for(n=-1;n<2;n=n+1){
						cs=c[s1][s2];
						ys1=y1[s1][s2];
						// The third phase moves y2 in the same way.
						ys2=y2[s1][s2]+n*h;
						u[s1][s2][n+1]=ux(cs,1-ys1/th1[s1],1-ys2/th2[s2]);
					}
				}
			}
			for(s1=1;s1<5;s1=s1+1){
				for(s2=1;s2<6;s2=s2+1){
					for(n=-1;n<2;n=n+1){
						cs=c[s1][s2];
						ys1=y1[s1][s2];
						ys2=y2[s1][s2]+n*h;
						w[s1][s2][n+1]=ux(cs,1-ys1/th1[s1+1],1-ys2/th2[s2]);
					}
				}
			}
			for(s1=1;s1<6;s1=s1+1){
				for(s2=1;s2<5;s2=s2+1){
					for(n=-1;n<2;n=n+1){
						cs=c[s1][s2];
						ys1=y1[s1][s2];
						ys2=y2[s1][s2]+n*h;
						z[s1][s2][n+1]=ux(cs,1-ys1/th1[s1],1-ys2/th2[s2+1]);
					}
				}
			}
			sol();
			for(s1=1;s1<6;s1=s1+1){
				for(s2=1;s2<6;s2=s2+1){
					n=op[s1][s2];
					y2[s1][s2]=y2[s1][s2]+h*n;
				}
			}
			e3=e;
			System.out.println(e3);
			System.out.println(maxv);
		// Stop sweeping at this h once fewer than three cells moved across the three phases;
		// setting t1 past 100 ends the loop after this sweep.
		if(e1+e2+e3<3){
				t1=1000;
			}
		
		}//*繰り返し計算の終了*

	    }//t2*
	////////////////表示//////////////////////
    addWindowListener(new stopwin());
    }
    /**
     * Closing the window exits the JVM.
     */
    class stopwin extends WindowAdapter{
    	public void windowClosing(WindowEvent we){
    		System.exit(0);
    	}
    }
    /**
     * Draws 5×5 squares of 50 pixels at offsets 200..600. It reads only the counters, not c, y1 or
     * y2, so the picture is the same for any result.
     */
    public void paint(Graphics g){
	 for(s1=1;s1<6;s1=s1+1){
		 for(s2=1;s2<6;s2=s2+1)
		g.fillRect(100+100*s1, 100+100*s2, 50, 50) ;
		}
	 }

    ///////////// 関数*///////////////////////////////////////////
/////////////効用関数///////////////////////
	 static double ux(double c1,double x1,double x2){
	    // Log utility of consumption and two leisure values; an argument at or below 0, or a
	    // leisure above 1, marks the point invalid.
	    int px=0;
		if(c1<0){
			px=100;
		}
		if(c1==0){
			px=100;
		}
		if(x1<0){
			px=100;
		}
		if(x1==0){
			px=100;
		}
		if(x1>1){
			px=100;
		}
		if(x2<0){
			px=100;
		}
		if(x2==0){
			px=100;
		}
		if(x2>1){
			px=100;
		}
		//定義域外の点は -999 を返す
		if(px>50){
			// Invalid points get 0.5 substituted, so Math.log never receives a non-positive value
			// (which would give NaN or -Infinity); the result is then replaced by -999.
			c1=0.5;
		}
		if(px>50){
			x1=0.5;
		}
		if(px>50){
			x2=0.5;
		}
 	    double u1=Math.log(c1)+Math.log(x1)+Math.log(x2);
		if(px>50){
			u1=-999;
		}
	    return u1;
	    }
/////////////総税収が予算制約を満たすように累進税率を決定する*
	 static double trs(double tk,double tl,double[]  th1,double[]  th2){
	    double tr1=0.01;
	    double tr2=0.40;
	    double tr3=0;    double b1;
	    double b2;
	    b1=bud(tk,tl,tr1,th1,th2);
	    for(int t1=0;t1<100;t1=t1+1){
	    	b2=bud(tk,tl,tr2,th1,th2);
	    	tr3=tr2-b2*(tr2-tr1)/(b2-b1);
	    	tr1=tr2; b1=b2;  tr2=tr3;
	    	// The test uses b2, the surplus at the guess before this step, while tr3, the newer
	    	// guess, is returned; stopping needs |b2| below about 0.0316.
	    	if(b2*b2<0.001){
	    		t1=1000;
	    	}
	    	
	    }//繰り返しの終了
	    return tr3;
	    }
/////////////社会的厚生の計算///////////////////////
	 static double wel(double tk,double tl,double tr,double[]  th1,double[]  th2){
	    int s1;int s2;double w1;double w2;
	    double l1;double l2;double c1;
	    double ww=0;
	    for(s1=1;s1<6;s1=s1+1){
				for(s2=1;s2<6;s2=s2+1){
				w1=(1-tk)*th1[s1];
				w2=(1-tl)*th2[s2];
				l1=mlx(s1,s2,tk,tl,tr,th1,th2);
				l2=flx(s1,s2,tk,tl,tr,th1,th2);
				c1=w1*l1+w2*l2+tr;
				ww=ww+Math.log(c1)+Math.log(1-l1)+Math.log(1-l2);
				}
			}
	    return ww;
	    }
/////////予算制約の達成度///////////////////////
	 static double bud(double tk,double tl,double tr,double[]  th1,double[]  th2){
	    int s1;int s2;double w1;double w2;
	    double l1;  double l2;  double c1;
	    double b1=0;
	    for(s1=1;s1<6;s1=s1+1){
				for(s2=1;s2<6;s2=s2+1){
				w1=(1-tk)*th1[s1];
				w2=(1-tl)*th2[s2];
				l1=mlx(s1,s2,tk,tl,tr,th1,th2);
				l2=flx(s1,s2,tk,tl,tr,th1,th2);
				c1=w1*l1+w2*l2+tr;
				b1=b1+th1[s1]*l1+th2[s2]*l2-c1;
				}
			}
	    return b1;
	    }
/////////男性の労働供給///////////////////////
	 static double mlx(int s1,int s2, double tk,double tl, double tr,double[]  th1,double[]  th2){
	     double l1, l2, lx1, lx2, lx3, lx4, u1, u2, u3, u4, 
         w1, w2, c1, maxu;
         w1=(1-tk)*th1[s1];
 		 w2=(1-tl)*th2[s2];
         // The interior optimum of log c + log(1-l1) + log(1-l2), with c = w1·l1 + w2·l2 + tr,
         // gives c = (w1+w2+tr)/3 and 1-l = c/w. Example: w1=0.16, w2=0.08, tr=0.05 give l1 =
         // 1-0.29/0.48 ≈ 0.396, while l2 = 1-0.29/0.24 is negative and is clamped to 0.
         l1=1-(w1+w2+tr)/(3*w1);
         l2=1-(w1+w2+tr)/(3*w2);
       	 if(l1<0){
       		 l1=0;
       	 }
       	 if(l2<0){
       		 l2=0;
       	 }
         c1=w1*l1+w2*l2+tr ;
         lx1=l1  ;
         u1=Math.log(c1)+Math.log(1-l1)+Math.log(1-l2);

         // Single-earner optimum of log(w1·l1+tr) + log(1-l1); it is negative when tr exceeds w1
         // and is then clamped to 0.
         l1=(w1-tr)/(2*w1);
       	 if(l1<0){
       		 l1=0;
       	 }
         lx2=l1  ;
         c1=w1*l1+tr ;
         u2=Math.log(c1)+Math.log(1-l1)+Math.log(1);


         l2=(w2-tr)/(2*w2);
       	 if(l2<0){
       		 l2=0;
       	 }
         // When only the second earner works, the first earner's hours are 0.
         lx3=0 ;
         c1=w2*l2+tr ;
         u3=Math.log(c1)+Math.log(1-l2)+Math.log(1);

         // When neither works, consumption is tr alone.
         u4=Math.log(tr) +Math.log(1)+Math.log(1);
         lx4=0 ;
         // Strict comparisons keep the earlier regime on ties; if every utility is NaN or at most
         // -999, 0 is returned.
         maxu=-999;

         l1=0;
         if(u1>maxu){
         	l1=lx1;
         }
         if(u1>maxu){
         	maxu=u1;
         }
        if(u2>maxu){
        	l1=lx2;
         }
        if(u2>maxu){
        	maxu=u2;
         }
        if(u3>maxu){
        	l1=lx3;
         }
        if(u3>maxu){
        	maxu=u3;
         }
        if(u4>maxu){
        	l1=lx4;
         }
        if(u4>maxu){
        	maxu=u4;
         }

      return l1;
	}
	
/////////女性の労働供給///////////////////////
	 static double flx(int s1,int s2, double tk,double tl, double tr,double[]  th1,double[]  th2){
	     double l1, l2, lx1, lx2, lx3, lx4, u1, u2, u3, u4, 
         w1, w2, c1, maxu;
         w1=(1-tk)*th1[s1];
 		 w2=(1-tl)*th2[s2];
         l1=1-(w1+w2+tr)/(3*w1);
         l2=1-(w1+w2+tr)/(3*w2);
       	 if(l1<0){
       		 l1=0;
       	 }
       	 if(l2<0){
       		 l2=0;
       	 }
         c1=w1*l1+w2*l2+tr ;
         lx1=l2  ;
         u1=Math.log(c1)+Math.log(1-l1)+Math.log(1-l2);

         l1=(w1-tr)/(2*w1);
       	 if(l1<0){
       		 l1=0;
       	 }
         lx2=0  ;
         c1=w1*l1+tr ;
         u2=Math.log(c1)+Math.log(1-l1)+Math.log(1);


         l2=(w2-tr)/(2*w2);
       	 if(l2<0){
       		 l2=0;
       	 }
         lx3=l2 ;
         c1=w2*l2+tr ;
         u3=Math.log(c1)+Math.log(1-l2)+Math.log(1);

         u4=Math.log(tr) +Math.log(1)+Math.log(1);
         lx4=0 ;
         maxu=-999;

         l2=0;
         if(u1>maxu){
         	l2=lx1;
         }
         if(u1>maxu){
         	maxu=u1;
         }
        if(u2>maxu){
        	l2=lx2;
         }
        if(u2>maxu){
        	maxu=u2;
         }
        if(u3>maxu){
        	l2=lx3;
         }
        if(u3>maxu){
        	maxu=u3;
         }
        if(u4>maxu){
        	l2=lx4;
         }
        if(u4>maxu){
        	maxu=u4;
         }

      return l2;
	}
	
/////////協力的世帯の最適行動///////////////////////
	 void sol(){

		// Picks a move in {-1,0,1} for every cell to maximize summed own utility u, treating rows
		// as stages. The state is the row's five moves plus the running net count m, which must
		// lie in -2..2 after each row and be 0 after row 5; because every move is ±h, the sum of
		// the 25 adjusted values is therefore unchanged. This loop clears row 1, which the next
		// loop only partly overwrites.
		for(p1=-1;p1<2;p1=p1+1){
			for(p2=-1;p2<2;p2=p2+1){
				for(p3=-1;p3<2;p3=p3+1){
					for(p4=-1;p4<2;p4=p4+1){
						for(p5=-1;p5<2;p5=p5+1){
							for(m=-2;m<3;m=m+1){		
								v[1][p1+1][p2+1][p3+1][p4+1][p5+1][2+m]=-999;
							}
						}
					}
				}
			}
		}
		for(p1=-1;p1<2;p1=p1+1){
			for(p2=-1;p2<2;p2=p2+1){
				for(p3=-1;p3<2;p3=p3+1){
					for(p4=-1;p4<2;p4=p4+1){
						for(p5=-1;p5<2;p5=p5+1){	
							// For row 1 the running count is just the row's own sum.
							m=p1+p2+p3+p4+p5;
							u1=u[1][1][p1+1];
							u2=u[1][2][p2+1];
							u3=u[1][3][p3+1];
							u4=u[1][4][p4+1];
							u5=u[1][5][p5+1];
							z1=z[1][1][p1+1];
							z2=z[1][2][p2+1];
							z3=z[1][3][p3+1];
							z4=z[1][4][p4+1];
							px=0;
							// A combination is rejected when the next-higher-s2 pair in this row
							// gets more from this cell's bundle (z) than from its own (u).
							if(z1>u2){
								px=100;
							}
							if(z2>u3){
								px=100;
							}
							if(z3>u4){
								px=100;
							}
							if(z4>u5){
								px=100;
							}
							if(m>2){
								px=100;
							}
							if(m<-2){
								px=100;
							}
							v1=u1+u2+u3+u4+u5;
							//制約を満たさない組み合わせは -999 とする
							if(px>50){
								// Rejected combinations write -999 to slot m=0 so the index stays
								// in range; any in-range true slot already holds -999 from the
								// clearing loop.
								m=0;
							}
							if(px>50){
								v1= -999;
							}


							v[1][p1+1][p2+1][p3+1][p4+1][p5+1][2+m]=v1;
							}
						}
					}
				}
			}
		// Rows 2..4: for each row state and running count m, mx is the count through the previous
		// row, and every previous-row move set is tried.
		for(s1=2;s1<5;s1=s1+1){
			for(p1=-1;p1<2;p1=p1+1){
				for(p2=-1;p2<2;p2=p2+1){
					for(p3=-1;p3<2;p3=p3+1){
						for(p4=-1;p4<2;p4=p4+1){
							for(p5=-1;p5<2;p5=p5+1){
								for(m=-2;m<3;m=m+1){
									// Example: m=1 with moves (1,1,0,0,-1) gives mx=0.
									mx=m-p1-p2-p3-p4-p5;
									u1=u[s1][1][p1+1];
									u2=u[s1][2][p2+1];
									u3=u[s1][3][p3+1];
									u4=u[s1][4][p4+1];
									u5=u[s1][5][p5+1];
									z1=z[s1][1][p1+1];
									z2=z[s1][2][p2+1];
									z3=z[s1][3][p3+1];
									z4=z[s1][4][p4+1];
									px=0;
									if(z1>u2){
										px=100;
									}
									if(z2>u3){
										px=100;
									}
									if(z3>u4){
									px=100;
									}
									if(z4>u5){
										px=100;
									}
									if(mx>2){
										px=100;
									}
									if(mx<-2){
										px=100;
									}
									v1=u1+u2+u3+u4+u5;
									if(px>50){
										// mx is reset so the lookup below stays in bounds; the
										// result is forced to -999 after the search.
										mx=0;
										}
									maxv=-999;
									pxs1=0;pxs2=0;pxs3=0;pxs4=0;pxs5=0;
	  								for(px1=-1;px1<2;px1=px1+1){
										for(px2=-1;px2<2;px2=px2+1){
											for(px3=-1;px3<2;px3=px3+1){
												for(px4=-1;px4<2;px4=px4+1){
													for(px5=-1;px5<2;px5=px5+1){
						v2=v1+v[s1-1][px1+1][px2+1][px3+1][px4+1][px5+1][2+mx];
                        // A predecessor is rejected when this row's pair gets more from the
                        // previous row's bundle (w, computed with th1[s1]) than from its own.
                        if(w[s1-1][1][px1+1]>u1){
						    	v2=-999;
						    	}
						if (w[s1-1][2][px2+1]>u2){
						    	v2=-999;
						    	}
						    	if (w[s1-1][3][px3+1]>u3){
						    	v2=-999;
						    	}
						    	if (w[s1-1][4][px4+1]>u4){
						    	v2=-999;
						    	}
						    	if (w[s1-1][5][px5+1]>u5){
						    	v2=-999;
						    	}
                                // Strict > keeps the first maximum in loop order, which starts
                                // from -1 moves.
                                if(v2>maxv){
						        	pxs1=px1;
						        	}
								if(v2>maxv){
						        	pxs2=px2;
						        	}
								if(v2>maxv){
						        	pxs3=px3;
						        	}
								if(v2>maxv){
						        	pxs4=px4;
						        	}
								if(v2>maxv){
						        	pxs5=px5;
						        	}
								if(v2>maxv){
						        	maxv=v2;
						        	}
                                  }// px5
								  }
											}
									}
								}
							if(px>50){
								maxv= -999;
							}
				// The goto arrays record the best previous-row moves and gotom the previous count,
				// both used by the backtrace after row 5.
				v[s1][p1+1][p2+1][p3+1][p4+1][p5+1][2+m]=maxv;
				goto1[s1][p1+1][p2+1][p3+1][p4+1][p5+1][2+m]=pxs1;
				goto2[s1][p1+1][p2+1][p3+1][p4+1][p5+1][2+m]=pxs2;
				goto3[s1][p1+1][p2+1][p3+1][p4+1][p5+1][2+m]=pxs3;
				goto4[s1][p1+1][p2+1][p3+1][p4+1][p5+1][2+m]=pxs4;
				goto5[s1][p1+1][p2+1][p3+1][p4+1][p5+1][2+m]=pxs5;
				gotom[s1][p1+1][p2+1][p3+1][p4+1][p5+1][2+m]=mx;
								}
							}
						}
					}
				}
			}
		}
/////////最終世代///////////////////////////////////////
		for(p1=-1;p1<2;p1=p1+1){
			for(p2=-1;p2<2;p2=p2+1){
				for(p3=-1;p3<2;p3=p3+1){
					for(p4=-1;p4<2;p4=p4+1){
						for(p5=-1;p5<2;p5=p5+1){
							u1=u[5][1][p1+1];
							u2=u[5][2][p2+1];
							u3=u[5][3][p3+1];
							u4=u[5][4][p4+1];
							u5=u[5][5][p5+1];
							z1=z[5][1][p1+1];
							z2=z[5][2][p2+1];
							z3=z[5][3][p3+1];
							z4=z[5][4][p4+1];
							// Row 5 must bring the total to 0, so rows 1..4 must sum to minus this
							// row's sum.
							mx=-p1-p2-p3-p4-p5;
							px=0;
							if(mx>2){
								px=100;
							}
							if(mx<-2){
								px=100;
							}
							if(z1>u2){
								px=100;
							}
							if(z2>u3){
								px=100;
							}
							if(z3>u4){
								px=100;
							}
							if(z4>u5){
								px=100;
							}
							if(px>50){
								mx=0;
							}
							pxs1=0;pxs2=0;pxs3=0;pxs4=0;pxs5=0;
							maxv=-999;
							for(px1=-1;px1<2;px1=px1+1){
								for(px2=-1;px2<2;px2=px2+1){
									for(px3=-1;px3<2;px3=px3+1){
										for(px4=-1;px4<2;px4=px4+1){
											for(px5=-1;px5<2;px5=px5+1){
											v1=u1+u2+u3+u4+u5+v[4][px1+1][px2+1][px3+1][px4+1][px5+1][2+mx];
											if (w[4][1][px1+1]>u1){
						    					v1=-999;
						    					}
											if (w[4][2][px2+1]>u2){
						    					v1=-999;
						    					}
						    				if (w[4][3][px3+1]>u3){
						    					v1=-999;
						    					}
						    				if (w[4][4][px4+1]>u4){
						    					v1=-999;
						    					}
						    				if (w[4][5][px5+1]>u5){
						    					v1=-999;
						    					}
                                            if(v1>maxv){
						        				pxs1=px1;
						        			}
											if(v1>maxv){
						        				pxs2=px2;
						        			}
											if(v1>maxv){
						        				pxs3=px3;
						        			}
											if(v1>maxv){
						        				pxs4=px4;
						        			}
											if(v1>maxv){
						        				pxs5=px5;
						        			}
											if(v1>maxv){
						        				maxv=v1;
						        			}
											}
										}
									}
								}
							}
							if(px>50){
								maxv= -999;
							}
							end1[p1+1][p2+1][p3+1][p4+1][p5+1]=pxs1;
							end2[p1+1][p2+1][p3+1][p4+1][p5+1]=pxs2;
							end3[p1+1][p2+1][p3+1][p4+1][p5+1]=pxs3;
							end4[p1+1][p2+1][p3+1][p4+1][p5+1]=pxs4;
							end5[p1+1][p2+1][p3+1][p4+1][p5+1]=pxs5;
							endm[p1+1][p2+1][p3+1][p4+1][p5+1]=mx;
			                endv[p1+1][p2+1][p3+1][p4+1][p5+1]=maxv;
							}                         
					}
				}
			}
		}//p1

		// Picks the best row-5 moves over all endv; each px keeps its default 0 if no entry beats
		// -999.
		px1=0;px2=0;px3=0;px4=0;px5=0;maxv=-999;
		for(p1=-1;p1<2;p1=p1+1){
			for(p2=-1;p2<2;p2=p2+1){
				for(p3=-1;p3<2;p3=p3+1){
					for(p4=-1;p4<2;p4=p4+1){
						for(p5=-1;p5<2;p5=p5+1){
							if(endv[p1+1][p2+1][p3+1][p4+1][p5+1]>maxv){
								px1=p1;
							}
						    	if(endv[p1+1][p2+1][p3+1][p4+1][p5+1]>maxv){
								px2=p2;
							}
						    	if(endv[p1+1][p2+1][p3+1][p4+1][p5+1]>maxv){
								px3=p3;
							}
						    	if(endv[p1+1][p2+1][p3+1][p4+1][p5+1]>maxv){
								px4=p4;
						    	}
						    	if(endv[p1+1][p2+1][p3+1][p4+1][p5+1]>maxv){
						    		px5=p5;
						    	}
							if(endv[p1+1][p2+1][p3+1][p4+1][p5+1]>maxv){
						    	maxv=endv[p1+1][p2+1][p3+1][p4+1][p5+1];
						    	}
						}
					}
				}
			}
		
        }
    	op[5][1]=px1;op[5][2]=px2;op[5][3]=px3;
    	op[5][4]=px4;op[5][5]=px5;
    	// Backtrace: row 4 comes from end1..end5; rows 3, 2 and 1 then come from goto1..goto5, and
    	// each step also steps m back to the earlier row's count.
    	op[4][1]=end1[px1+1][px2+1][px3+1][px4+1][px5+1];
    	op[4][2]=end2[px1+1][px2+1][px3+1][px4+1][px5+1];
    	op[4][3]=end3[px1+1][px2+1][px3+1][px4+1][px5+1];
    	op[4][4]=end4[px1+1][px2+1][px3+1][px4+1][px5+1];
    	op[4][5]=end5[px1+1][px2+1][px3+1][px4+1][px5+1];
		m=endm[px1+1][px2+1][px3+1][px4+1][px5+1];
////////最終世代以外///////////////////////
    	for(j=1;j<4;j=j+1){
       		// s1 takes the values 3, 2, 1 as j goes from 1 to 3.
       		s1=4-j;
       			p1=op[s1+1][1];
       			p2=op[s1+1][2];
       			p3=op[s1+1][3];
       			p4=op[s1+1][4];
       			p5=op[s1+1][5];
               op[s1][1]=goto1[s1+1][p1+1][p2+1][p3+1][p4+1][p5+1][2+m];
        	   op[s1][2]=goto2[s1+1][p1+1][p2+1][p3+1][p4+1][p5+1][2+m];
        	   op[s1][3]=goto3[s1+1][p1+1][p2+1][p3+1][p4+1][p5+1][2+m];
        	   op[s1][4]=goto4[s1+1][p1+1][p2+1][p3+1][p4+1][p5+1][2+m];
        	   op[s1][5]=goto5[s1+1][p1+1][p2+1][p3+1][p4+1][p5+1][2+m];
			   m=gotom[s1+1][p1+1][p2+1][p3+1][p4+1][p5+1][2+m];
			   }
        //移動量の二乗和
        e=0;
        // Each move is -1, 0 or 1, so the sum of squares counts the cells that moved, from 0 to
        // 25.
        for(s1=1;s1<6;s1=s1+1){
    		for(s2=1;s2<6;s2=s2+1){
    			n=op[s1][s2];
    			e=e+n*n;
    			}
    	   	}
       }//sol
	         

//////////初期細胞の割り当て///////////////////////
	 void linear(){
	    // Grid search over tk and tl from 0.05 to 0.39 in 0.01 steps (35×35 pairs). trs supplies a
	    // budget-balancing tr for each pair, and the pair with the highest wel is kept, with
	    // strict > keeping the first on ties.
	    int n1;int n2;double tk;double tl;double tr;double ww;
	    double maxw=-999;
	    double tks=0;double tls=0;double trs=0;
	    for(n1=5;n1<40;n1=n1+1){
				for(n2=5;n2<40;n2=n2+1){
					tk=0.01*n1;tl=0.01*n2;
					tr=trs(tk,tl,th1,th2);
					ww=wel(tk,tl,tr,th1,th2);
					if(ww>maxw){
						tks=tk;
					}
					if(ww>maxw){
						tls=tl;
					}
					if(ww>maxw){
						trs=tr;
					}
					if(ww>maxw){
						maxw=ww;
					}
				}
	    }
/////////礎点の初期割り当て///////////////////////
	    tk=tks;tl=tls;tr=trs;
	    // Each cell starts at the labor choice under the best flat taxes: earnings are θ times
	    // hours, and consumption is after-tax earnings plus tr, the same formula wel uses.
	    for(s1=1;s1<6;s1=s1+1){
			for(s2=1;s2<6;s2=s2+1){
			y1[s1][s2]=th1[s1]*mlx(s1,s2,tk,tl,tr,th1,th2);
			y2[s1][s2]=th2[s2]*flx(s1,s2,tk,tl,tr,th1,th2);
			c[s1][s2]=(1-tk)*y1[s1][s2]+(1-tl)*y2[s1][s2]+tr;
			}
		}
	    }
	}
