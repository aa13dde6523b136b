/*
 * Maps a plate colour index to its Chinese label through one lazily created shared instance.
 */
package hd.zhbc.ipark.app.ui.account;

public class PlateColors {

    public static class PlateColorsHolder {
        public static final PlateColors instance = new PlateColors();
    }

    private PlateColors() {
    }

    public static PlateColors getInstance() {
        return PlateColorsHolder.instance;
    }

    /**
     * Index 0 gives the blue-plate label, 1 yellow and 2 green. Any other index returns null.
     */
    public String getPlateColorName(int index) {
        String color = null;
        if(index == 0){
            color="蓝牌车";
        }else if(index ==1){
            color="黄牌车";
        }else if(index==2){
            color="绿牌车";
        }
        return color;
    }

}
