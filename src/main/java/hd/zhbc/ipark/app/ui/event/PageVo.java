/*
 * Serializable paging pair: a page number and the number of items per page.
 */
package hd.zhbc.ipark.app.ui.event;

import java.io.Serializable;

public class PageVo implements Serializable {
    public int page;
    public int pageSize;
}
