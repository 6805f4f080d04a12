/*
 * Binds the item_registro_acceso layout, whose root is a CardView, to fields for that card and
 * three text views. inflate passes the new root to bind. bind looks up the three text ids in order
 * and throws a NullPointerException naming the first missing one.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ItemRegistroAccesoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind takes the root itself instead of finding a child card.
   */
  @NonNull
  public final CardView registerCard;

  @NonNull
  public final TextView registroIngreso;

  @NonNull
  public final TextView registroPlaca;

  @NonNull
  public final TextView registroStatus;

  private ItemRegistroAccesoBinding(@NonNull CardView rootView, @NonNull CardView registerCard,
      @NonNull TextView registroIngreso, @NonNull TextView registroPlaca,
      @NonNull TextView registroStatus) {
    this.rootView = rootView;
    this.registerCard = registerCard;
    this.registroIngreso = registroIngreso;
    this.registroPlaca = registroPlaca;
    this.registroStatus = registroStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegistroAccesoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegistroAccesoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the card itself; addView below attaches it
    // when requested.
    View root = inflater.inflate(R.layout.item_registro_acceso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegistroAccesoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a CardView fails with
      // ClassCastException before any id is checked.
      CardView registerCard = (CardView) rootView;

      // Checked in order registro_ingreso, registro_placa, registro_status; only the first missing
      // one is reported.
      id = R.id.registro_ingreso;
      TextView registroIngreso = ViewBindings.findChildViewById(rootView, id);
      if (registroIngreso == null) {
        break missingId;
      }

      id = R.id.registro_placa;
      TextView registroPlaca = ViewBindings.findChildViewById(rootView, id);
      if (registroPlaca == null) {
        break missingId;
      }

      id = R.id.registro_status;
      TextView registroStatus = ViewBindings.findChildViewById(rootView, id);
      if (registroStatus == null) {
        break missingId;
      }

      // rootView and registerCard receive the same view.
      return new ItemRegistroAccesoBinding((CardView) rootView, registerCard, registroIngreso,
          registroPlaca, registroStatus);
    }
    // For example, with registro_status absent, id stays R.id.registro_status after the first two
    // lookups succeed, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
