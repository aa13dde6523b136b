/*
 * Serializable selection: an index with its matching display name.
 */
package hd.zhbc.ipark.app.ui.event;

import java.io.Serializable;

public class SelectionVo implements Serializable {
    public int index;
    public String name;
}
