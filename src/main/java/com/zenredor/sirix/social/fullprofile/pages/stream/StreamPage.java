/*
 * A profile pager page that inflates its layout once, in the constructor, and reloads the user's
 * trade stream on every refresh through SocialApiFacade. StreamLoadCallback then fills the list or
 * shows the empty text. The package-level list, progressBar, emptyView and context fields are read
 * and written by StreamLoadCallback and TouchForwarder. Touches on the list reach the pager's
 * gesture detector only after attachGestures has been called.
 */
package com.zenredor.sirix.social.fullprofile.pages.stream;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.social.fullprofile.c.GestureProvider;
import com.zenredor.sirix.social.fullprofile.pages.PageItem;
import com.zenredor.sirix.social.fullprofile.pages.PageType;
import com.zenredor.sirix.v2.session.callback.SocialApiFacade;

public class StreamPage implements PageItem {

    ListView list;
    View progressBar;
    View emptyView;
    /* Default */ Context context;
    private final String userId;
    private View root;
    private ViewGroup parent;

    public StreamPage(Context context, ViewGroup parent, String userId) {
        this.userId = userId;
        this.context = context;
        this.parent = parent;
        // Must run here, because getView, refresh and attachGestures use root and list without any
        // null check.
        inflateViews();

    }

    private void inflateViews() {
        // attachToRoot is false, so the layout is not added to parent here; whoever calls getView
        // places it.
        root = LayoutInflater.from(context).inflate(R.layout.f_full_profile_stream, parent, false);
        progressBar = root.findViewById(R.id.progress_bar);

        emptyView = root.findViewById(R.id.no_items_text);
        list = (ListView) root.findViewById(R.id.list);
        list.setFocusable(false);
    }

    @Override
    public Object getKey() {
        // The key is the constant STREAM, the same for every StreamPage whatever its userId.
        return this.getPageType();
    }

    public PageType getPageType() {
        return PageType.STREAM;
    }

    @Override
    public void attachGestures(GestureProvider page) {
        list.setOnTouchListener(new TouchForwarder(this, page));
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.stream);
    }

    @Override
    public void refresh() {
        this.progressBar.setVisibility(View.VISIBLE);

        // Both values are fixed at 10, so every refresh requests the same window, and the callback
        // replaces the adapter rather than appending to it.
        int offset = 10;
        int count = 10;
        SocialApiFacade.getInstance().loadUserProfile(userId, offset, count, new StreamLoadCallback(this));

    }
}
