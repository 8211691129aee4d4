/*
 * Draws a reward point amount from a fixed weighted table.
 */
package cc.call.international.phone.wifi.calling.utils;

import java.util.Random;

public class RandomUtil {
    private static final Random random = new Random();

    public static int getRandomPoints(){
        // i runs from 0 to 999, and each band's width is its weight out of 1000; for example i =
        // 700 falls in 672..821 and yields 20.
        int i = random.nextInt(1000);
        LogUtil.d("random",""+i);
        if(i<372){//37%几率5积分
            return 5;
        }else if(i<672){//30%几率10积分
            return 10;
        }else if(i<822){//15%几率20积分
            return 20;
        }else if(i<922){//10%几率50积分
            return 50;
        }else if(i<972){//5%几率100积分
            return 100;
        }else if(i<997){//2.5%几率200积分
            return 200;
        }else if(i<1000){//0.3%几率500积分
            return 500;
        }
        return 5;
    }
}
