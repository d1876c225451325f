/*
 * List adapter that takes its context from an AdapterHost and compares each incoming batch with
 * the batch received just before it, so items repeated between consecutive batches are not shown
 * twice. Subclasses get the current date and an image loader from the same host. resetCache drops
 * the stored batch, so the next call adds everything it is given.
 */
package com.evsanor.shichengad.adapter.base;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends BaseListAdapter<T> {
    public AdapterHost host;
    private List<T> cachedItems;

    public BaseRecyclerAdapter(AdapterHost host, int mLayoutResId) {
        super(host.getContext(), mLayoutResId);
        this.host = host;
        setState(STATE_LOADING, true);
    }

    // Adds only the items not present in the previous batch; returns how many were skipped as repeats
    public int addNewItems(List<T> items) {
        int rep=0;
        if (items != null && !items.isEmpty()) {
            List<T> effectItems =new ArrayList<T>();
            if (cachedItems != null) {
                for (T item : items) {
                    if (!cachedItems.contains(item)) {
                        effectItems.add(item);
                    }else{
                        rep++;
                    }
                }
            } else {
                effectItems = items;
            }
            // Only the latest batch is kept, not every item seen. With previous [a,b,c] and new
            // [c,d], only d is added, rep is 1 and the cache becomes [c,d]. Null or empty input
            // leaves the cache alone and returns 0.
            cachedItems = items;
            addAll(effectItems);
        }
        return rep;
    }


    public void resetCache() {
        cachedItems = null;
    }


    public interface AdapterHost {
        Date currentDate();

        Context getContext();

        RequestManager getImgLoader();
    }
}
