/*
 * Loads a list in pages of 5 through the subclass's fetchPage and collects the results. loadPage
 * moves the offset, and onLoadResult later appends the page or, at offset 0, replaces the items. A
 * loading flag blocks a second request until the result arrives, and a failed start or result
 * rolls the offset back.
 */
package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.core.model.FansInfo;

import java.util.ArrayList;
import java.util.List;

abstract class PagedListLoader {
    protected static final int PAGE_SIZE = 5;
    protected static final int MAX_CACHED = 10;
    
    private List<FansInfo> items;
    private boolean loading = false;
    protected int offset = 0;
    protected int userId;
    
    protected PagedListLoader(int userId) {
        this.userId = userId;
    }

    public List<FansInfo> getItems() {
        return items;
    }
    
    public boolean loadPage(boolean isFirst) {
        // While a request is pending, further calls do nothing and report true.
        if (loading) {
            return true;
        }
        if (isFirst) {
            offset = 0;
        }
        else {
            offset += PAGE_SIZE;
        }
        loading = fetchPage();
        // If the request could not be started, the offset returns to the previous page, for
        // example from 10 back to 5.
        if (!loading && !isFirst) {
            offset -= PAGE_SIZE;
        }
        return loading;
    }
    
    public boolean isRefreshing() {
        return offset==0 && loading;
    }
    
    public boolean isLoadingMore() {
        return offset!=0 && loading;
    }
    
    /**
     * Result 1 means success; any other result at a non-zero offset undoes the page advance.
     */
    public void onLoadResult(int result, FansInfo[] tops) {
        loading = false;
        if (result!=1 && offset!=0) {
            offset -= PAGE_SIZE;
        }
        // An empty or null page leaves the items as they were, even on refresh.
        if (result==1 && tops!=null && tops.length>0) {
            if (items==null) {
                items = new ArrayList<FansInfo>();
            }
            if (offset==0) {
                items.clear();
            }
            for (FansInfo topInfo : tops) {
                items.add(topInfo);
            }
        }
    }
    
    protected abstract boolean fetchPage();
}
