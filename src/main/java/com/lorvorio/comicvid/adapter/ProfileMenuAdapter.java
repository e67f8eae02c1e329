/*
 * Renders a profile menu from a list of MenuItem whose type picks the row layout: 0 a profile
 * header, 2 a blank spacer, and anything else a titled entry. The header reads sign-in state from
 * preferences each time it binds. Every tappable row reports a string resource id to the
 * MenuClickListener, which serves as the action key. setItems() and setOnMenuClickListener() may
 * come in any order, since each click checks for the listener when it happens.
 */
package com.lorvorio.comicvid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.AllUserBean;
import com.lorvorio.comicvid.bean.MenuItem;
import com.lorvorio.comicvid.utils.PrefsUtils;

import java.util.List;

public class ProfileMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MenuItem> items;
    private MenuClickListener menuClickListener;

    public ProfileMenuAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list, before setItems() or after setItems(null), yields no rows.
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Only called for positions below getItemCount(), so items is non-null here.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuItem item = items.get(position);

        if (holder instanceof ProfileViewHolder) {
            ProfileViewHolder profileViewHolder = (ProfileViewHolder) holder;

            // Sign-in state is read from the stored session token on every bind; a missing or
            // empty token shows the tap-to-sign-in prompt and the default avatar.
            String session = (String) PrefsUtils.getValue("session_token", "");
            if (TextUtils.isEmpty(session)) {
                profileViewHolder.nameTv.setText(R.string.tap_to_sign_in);
                profileViewHolder.avatarIv.setImageResource(R.mipmap.ic_avatar_default);
                // R.string.login identifies the action. The listener may still be null, and then
                // the tap does nothing.
                profileViewHolder.actionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuClickListener != null) menuClickListener.onMenuClick(v, R.string.login);
                    }
                });
            } else {
                // When signed in, the name is the username, or the email when the username is
                // empty. With no stored profile, the name and avatar are left unchanged.
                AllUserBean user = PrefsUtils.getObject("profile");
                if (user != null) {
                    String name = TextUtils.isEmpty(user.getUsername()) ? user.getEmail() : user.getUsername();
                    profileViewHolder.nameTv.setText(name);

                    String photoUrl = user.getPhotoUrl();
                    if (!TextUtils.isEmpty(photoUrl)) {
                        com.google.android.exoplayer2.util.Log.d("profileactivityx", photoUrl);
                        Glide.with(context)
                                .load(user.getPhotoUrl())
                                .into(profileViewHolder.avatarIv);
                    }
                }

                // Signed-in taps report R.string.profile instead of R.string.login.
                profileViewHolder.actionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuClickListener != null)
                            menuClickListener.onMenuClick(v, R.string.profile);
                    }
                });
            }
        } else if (holder instanceof MenuViewHolder) {
            MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
            // The item's title string resource is both the shown text and the id passed on tap, so
            // each menu entry is told apart by its title.
            menuViewHolder.titleTv.setText(context.getString(item.getTitleRes()));
            menuViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuClickListener != null)
                        menuClickListener.onMenuClick(v, item.getTitleRes());
                }
            });
        }
    }

    /**
     * Layout choice mirrors getItemViewType(): 0 is the profile header, 2 the empty spacer, and
     * other values a menu entry. EmptyViewHolder rows bind nothing in onBindViewHolder().
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            holder = new ProfileMenuAdapter.ProfileViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu_profile, parent, false));
        } else if (viewType == 2) {
            holder = new ProfileMenuAdapter.EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu_empty, parent, false));
        } else {
            holder = new ProfileMenuAdapter.MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false));
        }
        return holder;
    }

    public void setOnMenuClickListener(MenuClickListener listener) {
        this.menuClickListener = listener;
    }

    /**
     * Keeps the given list reference without copying it and redraws all rows.
     */
    public void setItems(List<MenuItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * resId is R.string.login, R.string.profile or a menu item's title resource.
     */
    public interface MenuClickListener {
        void onMenuClick(View view, int resId);
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        ConstraintLayout container;

        MenuViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container);
            titleTv = itemView.findViewById(R.id.tv_menu_title);
        }
    }

    /**
     * Views are found by id in item_menu_profile; a missing id leaves its field null.
     */
    class ProfileViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarIv;
        TextView nameTv;
        ConstraintLayout actionLayout;

        ProfileViewHolder(View itemView) {
            super(itemView);

            avatarIv = itemView.findViewById(R.id.icon_iv);
            nameTv = itemView.findViewById(R.id.tv_name);
            actionLayout = itemView.findViewById(R.id.actionLayout);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
