/*
 * Full-screen dialog that lists genres and reports the one the user taps. onCreate inflates the
 * layout, binds the views through ButterKnife, and then sets up the RecyclerView and the close
 * button, so showGenres and the click callback depend on onCreate having run first. showGenres
 * reveals the group and swaps in the response results. A tap on an item's child view closes the
 * dialog and passes that item to the GenreSelectListener.
 */
package com.lorvorio.comicvid.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.adapter.GenreAdapter;
import com.lorvorio.comicvid.bean.GenreBean;
import com.lorvorio.comicvid.bean.GenreListResp;

public class GenresDialog extends Dialog implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * These three views are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    Group mGroup;
    RecyclerView mGenresRv;
    ImageView mCloseIv;
    private Context context;
    private GenreAdapter adapter;
    private GenreSelectListener listener;

    public GenresDialog(Context context, GenreSelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * set close icon click listener
     */
    protected void setCloseListener() {
        // Routes the close icon through onBackPressed, so it closes the dialog by the same path as
        // the back key.
        mCloseIv.setOnClickListener(v -> onBackPressed());
    }

    /**
     * init main recyclerview
     */
    protected void initRecyclerView() {
        mGenresRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GenreAdapter(R.layout.popwindow_content_layout);
        adapter.setOnItemChildClickListener(this);
        mGenresRv.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the content is set, because requesting a window feature after content
        // has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = View.inflate(context, R.layout.dialog_genre_layout, null);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setContentView(v);// Set the content of the popup window
            // A ColorDrawable built with no argument has color 0, which is fully transparent and
            // replaces the default dialog background.
            dialogWindow.setBackgroundDrawable(new ColorDrawable());
            // Fill the whole screen
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ButterKnife.bind(this, v);

        // Taps outside do not close the dialog, so only the close icon, the back key or an item
        // tap close it.
        setCanceledOnTouchOutside(false);

        initRecyclerView();
        setCloseListener();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The dialog is dismissed before the listener runs. The adapter's data is still read at
        // the tapped position, so position must index the current list.
        dismiss();
        GenreBean bean = (GenreBean) adapter.getData().get(position);
        listener.onGenreSelected(bean);
    }

    public void showGenres(GenreListResp response) {
        mGroup.setVisibility(View.VISIBLE);
        // A null response or null results leaves the previous list in place, while the group is
        // still made visible.
        if (response != null && response.getResults() != null) {
            adapter.setNewData(response.getResults());
        }
    }

    public interface GenreSelectListener {
        void onGenreSelected(GenreBean genre);
    }
}
