/*
 * Wraps a single integer index, set through its only constructor.
 */
package hd.zhbc.ipark.app.ui.event;

public class IndexVo {
    public int index;

    public IndexVo(int index) {
        this.index = index;
    }

}
