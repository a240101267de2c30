/*
 * Shows a cursor-backed list in a full-screen layout that holds a RecyclerView and an empty-state
 * TextView. onCreateView finds both views and sets the empty text. onViewCreated then gives the
 * list a vertical linear layout and asks the subclass for the adapter. setVisibility decides which
 * of the two views is shown.
 */
package com.zenredor.sirix.basics;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.widgets.CursorRecyclerViewAdapter;

public abstract class BaseRecyclerViewFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private TextView mEmptyView;

    /**
     * String resource id for the empty view; 0 keeps the layout's own text.
     */
    private int mEmptyText;

    private CursorRecyclerViewAdapter<?> mAdapter;

    public BaseRecyclerViewFragment() {
        mEmptyText = 0;
    }

    public BaseRecyclerViewFragment(int emptyText) {
        mEmptyText = emptyText;
    }

    abstract protected CursorRecyclerViewAdapter<?> createAdapter();

    public CursorRecyclerViewAdapter<?> getAdapter() {
        return mAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f_fullscreen_list, container, false);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        mEmptyView = (TextView) rootView.findViewById(R.id.empty_list);

        if (mEmptyText != 0) {
            mEmptyView.setText(mEmptyText);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        // createAdapter runs on every view creation, so a recreated view gets a fresh adapter; a
        // null result leaves the list without one.
        mAdapter = createAdapter();
        if (mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * LIST shows the list and hides the empty view; every other mode does the reverse. The null
     * checks let this be called before onCreateView.
     */
    public void setVisibility(ContentMode mode) {
        switch (mode) {
            case LIST: {
                if (mRecyclerView != null) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }

                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.GONE);
                }
                break;
            }

            default: {
                if (mRecyclerView != null) {
                    mRecyclerView.setVisibility(View.GONE);
                }

                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
