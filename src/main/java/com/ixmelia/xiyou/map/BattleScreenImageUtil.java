/*
 * Static lookups keyed by level number for battle art. One maps a level to a battle image path,
 * one maps it to a bare image number, and one builds an LLayer row of number images for a level.
 * The two lookups use separate hand-written tables for levels 1 to 81 and fall back to 1 for any
 * other level, so they never throw. The row builder loads each glyph from assets/main_map/number
 * and sizes and positions the layer by how many glyphs it placed. None of the methods keep state
 * between calls.
 */
package com.ixmelia.xiyou.map;

import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class BattleScreenImageUtil {

    /**
     * Returns the asset path of the battle image for a level by picking an image number from the
     * table below and formatting it into assets/battle/battle_N.png.
     */
    public static String getBattleFightImage(int nowLevel) {
        // Default used when nowLevel is outside 1 to 81, so 0, negative values or 82 all give
        // battle_1.png.
        int imageNO=1;
        // Levels 1 to 9 map to their own number; from level 10 on, the table reuses images 1 to
        // 13, so one image serves many levels. Image 13 is reached only at level 34.
        switch (nowLevel) {
            case 1:
                imageNO=1;
                break;
            case 2:
                imageNO=2;
                break;
            case 3:
                imageNO=3;
                break;
            case 4:
                imageNO=4;
                break;
            case 5:
                imageNO=5;
                break;
            case 6:
                imageNO=6;
                break;
            case 7:
                imageNO=7;
                break;
            case 8:
                imageNO=8;
                break;
            case 9:
                imageNO=9;
                break;
            // Example: level 10 picks image 2 and yields assets/battle/battle_2.png, the same path
            // as level 2.
            case 10:
                imageNO=2;
                break;
            case 11:
                imageNO=4;
                break;
            case 12:
                imageNO=6;
                break;
            case 13:
                imageNO=7;
                break;
            case 14:
                imageNO=2;
                break;
            case 15:
                imageNO=11;
                break;
            case 16:
                imageNO=1;
                break;
            case 17:
                imageNO=2;
                break;
            case 18:
                imageNO=10;
                break;
            case 19:
                imageNO=3;
                break;
            case 20:
                imageNO=9;
                break;
            case 21:
                imageNO=2;
                break;
            case 22:
                imageNO=7;
                break;
            case 23:
                imageNO=2;
                break;
            case 24:
                imageNO=4;
                break;
            case 25:
                imageNO=11;
                break;
            case 26:
                imageNO=10;
                break;
            case 27:
                imageNO=7;
                break;
            case 28:
                imageNO=11;
                break;
            case 29:
                imageNO=12;
                break;
            case 30:
                imageNO=2;
                break;
            case 31:
                imageNO=9;
                break;
            case 32:
                imageNO=5;
                break;
            case 33:
                imageNO=8;
                break;
            case 34:
                imageNO=13;
                break;
            case 35:
                imageNO=2;
                break;
            case 36:
                imageNO=12;
                break;
            case 37:
                imageNO=4;
                break;
            case 38:
                imageNO=6;
                break;
            case 39:
                imageNO=11;
                break;
            case 40:
                imageNO=9;
                break;
            case 41:
                imageNO=7;
                break;
            case 42:
                imageNO=8;
                break;
            case 43:
                imageNO=2;
                break;
            case 44:
                imageNO=12;
                break;
            case 45:
                imageNO=1;
                break;
            case 46:
                imageNO=7;
                break;
            case 47:
                imageNO=11;
                break;
            case 48:
                imageNO=9;
                break;
            case 49:
                imageNO=2;
                break;
            case 50:
                imageNO=5;
                break;
            case 51:
                imageNO=7;
                break;
            case 52:
                imageNO=11;
                break;
            case 53:
                imageNO=4;
                break;
            case 54:
                imageNO=6;
                break;
            case 55:
                imageNO=7;
                break;
            case 56:
                imageNO=12;
                break;
            case 57:
                imageNO=1;
                break;
            case 58:
                imageNO=8;
                break;
            case 59:
                imageNO=5;
                break;
            case 60:
                imageNO=11;
                break;
            case 61:
                imageNO=9;
                break;
            case 62:
                imageNO=4;
                break;
            case 63:
                imageNO=2;
                break;
            case 64:
                imageNO=11;
                break;
            case 65:
                imageNO=7;
                break;
            case 66:
                imageNO=2;
                break;
            case 67:
                imageNO=7;
                break;
            case 68:
                imageNO=7;
                break;
            case 69:
                imageNO=12;
                break;
            case 70:
                imageNO=11;
                break;
            case 71:
                imageNO=7;
                break;
            case 72:
                imageNO=2;
                break;
            case 73:
                imageNO=9;
                break;
            case 74:
                imageNO=1;
                break;
            case 75:
                imageNO=11;
                break;
            case 76:
                imageNO=12;
                break;
            case 77:
                imageNO=5;
                break;
            case 78:
                imageNO=2;
                break;
            case 79:
                imageNO=8;
                break;
            case 80:
                imageNO=9;
                break;
            case 81:
                imageNO=1;
                break;
            }
        // Plain int concatenation, so image 12 becomes battle_12.png with no zero padding.
        return  "assets/battle/battle_"+imageNO+".png";
    }
    
    /**
     * Returns an image number for a level from its own table, independent of getBattleFightImage;
     * it gives the bare number, not a path, so the caller decides how to use it.
     */
    public static int getQueueScreenImage(int nowLevel){
        // Same fallback rule as the battle table: any level outside 1 to 81 yields 1.
        int imageNO=1;
        // Values range from 1 to 10, with 10 used only at level 34; for example, level 2 returns 7
        // here while the battle table gives image 2.
        switch (nowLevel) {
        case 1:
            imageNO=1;
            break;
        case 2:
            imageNO=7;
            break;
        case 3:
            imageNO=3;
            break;
        case 4:
            imageNO=2;
            break;
        case 5:
            imageNO=5;
            break;
        case 6:
            imageNO=9;
            break;
        case 7:
            imageNO=4;
            break;
        case 8:
            imageNO=8;
            break;
        case 9:
            imageNO=9;
            break;
        case 10:
            imageNO=2;
            break;
        case 11:
            imageNO=2;
            break;
        case 12:
            imageNO=5;
            break;
        case 13:
            imageNO=4;
            break;
        case 14:
            imageNO=7;
            break;
        case 15:
            imageNO=9;
            break;
        case 16:
            imageNO=1;
            break;
        case 17:
            imageNO=7;
            break;
        case 18:
            imageNO=8;
            break;
        case 19:
            imageNO=3;
            break;
        case 20:
            imageNO=9;
            break;
        case 21:
            imageNO=7;
            break;
        case 22:
            imageNO=4;
            break;
        case 23:
            imageNO=7;
            break;
        case 24:
            imageNO=2;
            break;
        case 25:
            imageNO=9;
            break;
        case 26:
            imageNO=8;
            break;
        case 27:
            imageNO=4;
            break;
        case 28:
            imageNO=9;
            break;
        case 29:
            imageNO=6;
            break;
        case 30:
            imageNO=7;
            break;
        case 31:
            imageNO=9;
            break;
        case 32:
            imageNO=5;
            break;
        case 33:
            imageNO=8;
            break;
        case 34:
            imageNO=10;
            break;
        case 35:
            imageNO=7;
            break;
        case 36:
            imageNO=6;
            break;
        case 37:
            imageNO=2;
            break;
        case 38:
            imageNO=5;
            break;
        case 39:
            imageNO=9;
            break;
        case 40:
            imageNO=2;
            break;
        case 41:
            imageNO=4;
            break;
        case 42:
            imageNO=8;
            break;
        case 43:
            imageNO=7;
            break;
        case 44:
            imageNO=6;
            break;
        case 45:
            imageNO=1;
            break;
        case 46:
            imageNO=4;
            break;
        case 47:
            imageNO=9;
            break;
        case 48:
            imageNO=2;
            break;
        case 49:
            imageNO=7;
            break;
        case 50:
            imageNO=5;
            break;
        case 51:
            imageNO=4;
            break;
        case 52:
            imageNO=9;
            break;
        case 53:
            imageNO=2;
            break;
        case 54:
            imageNO=5;
            break;
        case 55:
            imageNO=4;
            break;
        case 56:
            imageNO=6;
            break;
        case 57:
            imageNO=1;
            break;
        case 58:
            imageNO=8;
            break;
        case 59:
            imageNO=5;
            break;
        case 60:
            imageNO=9;
            break;
        case 61:
            imageNO=7;
            break;
        case 62:
            imageNO=2;
            break;
        case 63:
            imageNO=7;
            break;
        case 64:
            imageNO=9;
            break;
        case 65:
            imageNO=4;
            break;
        case 66:
            imageNO=7;
            break;
        case 67:
            imageNO=4;
            break;
        case 68:
            imageNO=5;
            break;
        case 69:
            imageNO=6;
            break;
        case 70:
            imageNO=9;
            break;
        case 71:
            imageNO=4;
            break;
        case 72:
            imageNO=2;
            break;
        case 73:
            imageNO=7;
            break;
        case 74:
            imageNO=1;
            break;
        case 75:
            imageNO=9;
            break;
        case 76:
            imageNO=6;
            break;
        case 77:
            imageNO=5;
            break;
        case 78:
            imageNO=7;
            break;
        case 79:
            imageNO=8;
            break;
        case 80:
            imageNO=2;
            break;
        case 81:
            imageNO=5;
            break;
        }
        return imageNO;
    }
    
    /**
     * Builds a row of 24x29 number images reading di, the level digits and guan, placed left to
     * right from x = 0 inside the layer, then resizes and moves the layer to fit the glyph count.
     * Each call returns a new layer, which the caller adds to a screen.
     */
    public static LLayer getThisGuanQia(int nowLevel){
        // These initial bounds are always replaced by one of the three setSize/setLocation pairs
        // below, since papernum always ends as 3, 4 or 5.
        LLayer layer =new LLayer(180, 9, 72, 29);
        // The number of images the final width is chosen from: 3 for one digit, 4 or 5 for two.
        int papernum=3;
        // Running left edge of the next glyph inside the layer; each placed glyph advances it by
        // its 24-pixel width.
        int x=0;
        LPaper text1 =new LPaper(GraphicsUtils.loadImage("assets/main_map/number/di.png"), x, 0);
        text1.setSize(24, 29);
        layer.add(text1);
        x+=24;
        // Precondition: nowLevel below 100, since this branch reads only the first two characters
        // of the level's decimal string.
        if(nowLevel>9){  //两位数
            LPaper num1 =new LPaper(GraphicsUtils.loadImage("assets/main_map/number/"+Integer.parseInt(String.valueOf(nowLevel).substring(0, 1))+".png"), x, 0);
            num1.setSize(24, 29);
            layer.add(num1);
            x+=24; 
            // When the units digit is nonzero, the 0.png image is inserted between tens and units,
            // so 12 shows 1, 0, 2 while 20 shows just 2, 0.
            if(Integer.parseInt(String.valueOf(nowLevel).substring(1, 2))!=0 ){   
                LPaper nummid =new LPaper(GraphicsUtils.loadImage("assets/main_map/number/0.png"), x, 0);
                nummid.setSize(24, 29);
                layer.add(nummid);
                x+=24;
            }
            // For a units digit of zero this loads 0.png as the last digit, which keeps level 20
            // one glyph shorter than level 12.
            LPaper num2 =new LPaper(GraphicsUtils.loadImage("assets/main_map/number/"+Integer.parseInt(String.valueOf(nowLevel).substring(1, 2))+".png"), x, 0);
            num2.setSize(24, 29);
            layer.add(num2);
            x+=24;
            // Counts the images actually placed plus guan, so level 20 gives 4 (96 pixels) and
            // level 12 gives 5 (120 pixels).
            papernum=x/24+1;
        }
        else{    //一位数   
            // Single-digit path: the file name is the whole level, so level 7 loads 7.png; values
            // of 9 or below, including 0, take this branch, and papernum stays 3.
            LPaper num1 =new LPaper(GraphicsUtils.loadImage("assets/main_map/number/"+nowLevel+".png"), x, 0);
            num1.setSize(24, 29);
            layer.add(num1);
            x+=24;
        }
        // The guan image always closes the row, at x = 48, 72 or 96 depending on how many glyphs
        // precede it.
        LPaper guan =new LPaper(GraphicsUtils.loadImage("assets/main_map/number/guan.png"), x, 0);
        guan.setSize(24, 29);
        layer.add(guan);
        // 228 + 72, 204 + 96 and 180 + 120 all equal 300, so every strip width ends at the same right edge.
        if(papernum==3){
            // Example: level 7 gives a 72-pixel layer at x 228, so di, 7 and guan sit at screen x
            // 228, 252 and 276.
            layer.setSize(72, 29);
            layer.setLocation(228.0, 9.0);
            
        }else if(papernum==4){
            // Level 20 lands here: 96 pixels wide, starting at 204.
            layer.setSize(96, 29);
            layer.setLocation(204.0, 9.0);
        }else if(papernum==5){
            // Level 12 lands here: 120 pixels wide, starting at 180, the layer's initial x.
            layer.setSize(120, 29);
            layer.setLocation(180.0, 9.0);
        }
        // y stays 9 in every case; only x and width vary.
        return layer;
    } 
    
}
