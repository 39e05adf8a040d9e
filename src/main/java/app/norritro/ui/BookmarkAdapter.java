/*
 * Shows bookmarks as grid tiles in a RecyclerView. Each tile gets a title and a favicon, which
 * comes from an app asset or, for values starting with "http", from Glide. setBookmarks swaps the
 * list: when both old and new lists exist it uses DiffUtil keyed on bookmark id, and otherwise it
 * does a full refresh; stable ids come from the same id. Each tile's holder handles a tap (a
 * one-shot delayed action), a long press (adds a confirmation fragment through deleteDialogHost's
 * home fragment) and touch (grow and shrink animations). hostActivity must be set before any tile
 * takes the Glide path, and isEmpty reports false while isLoading is set.
 */
package app.norritro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.adapters.LogBuilderHelper;
import app.download.ui.WebBrowserHomeFragment.AdapterCallback;
import app.download.ui.WebBrowserHomeFragment.BookmarkListFragment;
import app.log.Logger2;
import app.model.Bookmark;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyChecker {
	public static final Logger2 logger = Logger2.forClass(BookmarkAdapter.class);

	/**
	 * Application context, used for asset reads and Glide clears; it stays valid after the
	 * creating activity is gone.
	 */
	public final Context appContext;
	public FragmentActivity hostActivity;
	public AdapterCallback deleteDialogHost;
	/**
	 * Current rows. setBookmarks may set this to null, and every reader in this class treats null
	 * as an empty list.
	 */
	public List<Bookmark> bookmarks = new ArrayList<Bookmark>();
	/**
	 * Read only by isEmpty here; while it is true, zero items are not reported as empty.
	 */
	public boolean isLoading;

	public BookmarkAdapter(Context context) {
		this.appContext = context.getApplicationContext();
		setHasStableIds(true);
	}

	/**
	 * Bounds-checked lookup that returns null instead of throwing for a negative or too-large
	 * position or a null list.
	 */
	public Bookmark getBookmark(int position) {
		if (position < 0 || bookmarks == null || position >= bookmarks.size()) {
			return null;
		}
		return bookmarks.get(position);
	}

	@SuppressLint("NotifyDataSetChanged")
	public void setBookmarks(List<Bookmark> newBookmarks) {
		List<Bookmark> oldBookmarks = this.bookmarks;
		// When either list is null there is nothing to diff against, so every row is rebound.
		if (oldBookmarks == null || newBookmarks == null) {
			this.bookmarks = newBookmarks;
			notifyDataSetChanged();
		} else {
			// The diff must be computed against the old list before the field changes. The field
			// is then swapped before dispatch, because the dispatched notifications make
			// RecyclerView read getItemCount and bind from the new list. Example: old ids [4,7]
			// and new ids [7,9] give a removal of 4 and an insertion of 9, and 7 is kept.
			DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new BookmarkDiffCallback(oldBookmarks, newBookmarks));
			this.bookmarks = newBookmarks;
			diffResult.dispatchUpdatesTo(this);
		}
		if (bookmarks != newBookmarks) {
			bookmarks = newBookmarks;
		}
	}

	@Override
	public int getItemCount() {
		return bookmarks == null ? 0 : bookmarks.size();
	}

	@Override
	public long getItemId(int position) {
		// Returns -1 for positions outside the list or for a null list.
		Bookmark bookmark = getBookmark(position);
		if (bookmark == null) {
			return -1;
		}
		return bookmark.id;
	}

	@Override
	public int getItemViewType(int position) {
		// A single view type, so every row uses the same tile layout.
		return 1;
	}

	@Override
	public boolean isEmpty() {
		// True only when loading is done and there are no rows; zero rows while loading count as
		// non-empty.
		return !isLoading && getItemCount() <= 0;
	}

	@NonNull
	@Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookmarkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_color_bookmark, parent, false));
    }

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		BookmarkViewHolder normalItemViewHolder = (BookmarkViewHolder) holder;
		if (bookmarks == null) {
			return;
		}
		// Positions past the list end fall to the else branch, which blanks the title and cancels
		// any Glide load on the icon.
		if (position < bookmarks.size()) {

			Bookmark bookmark = bookmarks.get(position);
				LogBuilderHelper.appendAndLog(new StringBuilder().append("glide load item. id: ").append(bookmark.id).append(", name: "),
						bookmark.title, logger);
				ImageView imageView = normalItemViewHolder.favIcon;
				ImageView squareBg = normalItemViewHolder.squareBg;
				TextView title = normalItemViewHolder.title;
				// A missing or empty title falls back to the URL.
				if (TextUtils.isEmpty(bookmark.title)) {
					title.setText(bookmark.url);
				} else {
					title.setText(bookmark.title);
				}

				// A favicon value not starting with "http" is treated as a path inside the app's
				// assets. The decoded bitmap replaces the square background, the icon view is
				// hidden, and the method returns before the Glide path. If the asset cannot be
				// opened, the code falls through to Glide. try-with-resources closes the stream
				// either way.
				if (bookmark.favIconUrl != null && !bookmark.favIconUrl.startsWith("http")) {
					try (InputStream inputStream = appContext.getAssets().open(bookmark.favIconUrl)) {
						Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
						squareBg.setImageBitmap(bitmap);
						imageView.setVisibility(View.GONE);
						return;
					} catch (IOException e) {
						logger.error("", null);
					}
				}
				// Precondition: hostActivity must be set before binding any row that reaches
				// Glide, or binding throws.
				if (hostActivity == null) {
					throw new NullPointerException("Call setHostView first!");
				}
				// Restores the background captured when the holder was created. A recycled holder
				// may still show an asset bitmap and a hidden icon from an earlier row.
				squareBg.setImageDrawable(normalItemViewHolder.defaultSquareBg);
				imageView.setVisibility(View.VISIBLE);
				// Glide is given the Bookmark object itself as the model, at low priority.
				Glide.with(hostActivity.getApplicationContext()).load(bookmark).priority(Priority.LOW).into(imageView);

		} else {
            normalItemViewHolder.title.setText(null);
            Context context = appContext;
            Glide.with(context).clear(normalItemViewHolder.favIcon);
        }
	}

    /**
     * One tile, which listens to its own root view for tap, long press and touch; all three
     * listeners are registered in the constructor.
     */
    public final class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
		public final TextView title;
		public final ImageView favIcon;
		public final ImageView squareBg;
		/**
		 * The drawable the square background had when inflated; onBindViewHolder puts it back for
		 * rows loaded through Glide.
		 */
		private final Drawable defaultSquareBg;
		/**
		 * Set on the first tap and never cleared in this class, so later taps on the same holder
		 * are ignored.
		 */
		public boolean clickPending = false;
		public BookmarkViewHolder(View view) {
			super(view);
			this.favIcon = view.findViewById(R.id.iv_fav_icon);
			this.title = view.findViewById(R.id.tv_title);
			ImageView favIconBg = view.findViewById(R.id.iv_fav_icon_bg);
			this.squareBg = view.findViewById(R.id.iv_square_white);
			this.defaultSquareBg = this.squareBg.getDrawable();
			view.setOnClickListener(this);
			view.setOnLongClickListener(this);
			view.setOnTouchListener(this);
		}

		@Override
		public void onClick(View view) {
			if (clickPending) {
				return;
			}
			clickPending = true;
			// The delay comes from an integer resource, so the posted runnable runs after that
			// many milliseconds.
			int duration = view.getResources().getInteger(R.integer.duration_resize_bookmark_bigger);
			view.postDelayed(new AdCallbacks(this, 0), duration);
		}

		@Override
		public boolean onLongClick(View view) {
			// getBindingAdapterPosition gives -1 (NO_POSITION) for an unbound holder, and the
			// range check rejects it; returning false leaves the long press unconsumed.
			int position = getBindingAdapterPosition();
			if (position >= 0 && position < getItemCount()) {
				AdapterCallback callback = deleteDialogHost;
				// With no host there is nowhere to add the dialog, so the long press is not
				// consumed.
				if (callback == null) {
					return false;
				}
				Bookmark bookmark = getBookmark(position);
				Fragment deleteBookmarkDialogFragment = new BookmarkListFragment();
				// Carries the bookmark's id, title and url under fixed keys.
				Bundle bundle = new Bundle();
				bundle.putLong("BOOKMARK_ID", bookmark.id);
				bundle.putString("BOOKMARK_NAME", bookmark.title);
				bundle.putString("BOOKMARK_URL", bookmark.url);
				deleteBookmarkDialogFragment.setArguments(bundle);
                FragmentManager childFragmentManager = callback.homeFragment.getChildFragmentManager();
                FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
                // Added without a container view, under a fixed tag, through the home fragment's
                // child fragment manager.
                fragmentTransaction.add(deleteBookmarkDialogFragment, "DeleteBookmarkFromListConfirmDialogFragment");
                fragmentTransaction.commit();
				return true;
			} else {
				return false;
			}
		}

		@Override
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			// Action 0 is MotionEvent.ACTION_DOWN and starts the grow animation. Actions 1
			// (ACTION_UP) and 3 (ACTION_CANCEL) play the shrink-back animation.
			if (action == 0) {
                v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.resize_bookmark_bigger));
			} else if (action == 1 || action == 3) {
                v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.resize_bookmark_back_from_bigger));
			}
			// Returning false leaves the event unconsumed, so the click and long-click listeners
			// still fire.
			return false;
		}
	}

	/**
	 * Matches rows by Bookmark.id only.
	 */
	public static final class BookmarkDiffCallback extends DiffUtil.Callback {

		public BookmarkDiffCallback(List<Bookmark> list, List<Bookmark> list2) {
			this.oldItems = list;
			this.newItems = list2;
		}

		@Override
		public int getNewListSize() {
            return newItems.size();
		}

		@Override
		public int getOldListSize() {
            return oldItems.size();
		}

		@Override
		public boolean areContentsTheSame(int oldPosition, int newPosition) {
			// Every id-matched pair counts as unchanged, so the diff dispatches only insertions,
			// removals and moves, never change events.
			return true;
		}

		@Override
		public boolean areItemsTheSame(int oldPosition, int newPosition) {
			Bookmark bookmark = oldItems.get(oldPosition);
			Bookmark bookmark2 = newItems.get(newPosition);
			return bookmark.id == bookmark2.id;
		}

        public final List<Bookmark> oldItems;
        public final List<Bookmark> newItems;
	}
}
