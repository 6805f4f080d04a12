/*
 * Binds the views of the dialog_searchable_spinner layout to typed fields: a search field, a close
 * icon and a ListView under a LinearLayoutCompat root. Both inflate methods end in bind, which
 * resolves the three children in order. It returns a binding only when all are present and
 * otherwise throws with the first missing id.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class DialogSearchableSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EditText searchBar;

  @NonNull
  public final ImageView searchClose;

  @NonNull
  public final ListView searchList;

  /**
   * Private, so instances are made only by bind once all three lookups succeed.
   */
  private DialogSearchableSpinnerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText searchBar, @NonNull ImageView searchClose, @NonNull ListView searchList) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.searchClose = searchClose;
    this.searchList = searchList;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchableSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchableSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; the parent only supplies layout
    // params until it is added below.
    View root = inflater.inflate(R.layout.dialog_searchable_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchableSpinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it naming the missing view; if search_close
      // is absent, for example, search_list is never looked up.
      id = R.id.search_bar;
      EditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_close;
      ImageView searchClose = ViewBindings.findChildViewById(rootView, id);
      if (searchClose == null) {
        break missingId;
      }

      id = R.id.search_list;
      ListView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayoutCompat fails after the
      // children were found.
      return new DialogSearchableSpinnerBinding((LinearLayoutCompat) rootView, searchBar,
          searchClose, searchList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
