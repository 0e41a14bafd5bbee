/*
 * Holds typed references to the views of the main activity layout, so callers reach them without
 * repeated ID lookups. A caller either goes through an inflate method, which ends in bind, or
 * passes an already inflated root straight to bind. bind fetches each required child by ID in a
 * fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names it. Otherwise it builds a single instance whose fields are all final and whose getRoot
 * returns the layout's top LinearLayout.
 */
package com.telvazo.eightbitfree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvazo.eightbitfree.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout's top-level view, reachable from outside only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and assigned once, in the private constructor. Only bind
   * calls that constructor, and only after each lookup succeeded, so no field of a returned
   * binding is null.
   */
  @NonNull
  public final RelativeLayout alertGif;

  @NonNull
  public final ImageView clouds;

  @NonNull
  public final TextView loadingMessage;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final SeekBar mediaBar;

  @NonNull
  public final TextView mediaButton;

  @NonNull
  public final TextView mediaTitle;

  @NonNull
  public final ScrollView scrollViewMenu;

  @NonNull
  public final LinearLayout soundButtonContainer;

  @NonNull
  public final ImageView topTitleCorner;

  @NonNull
  public final TextView trivia;

  /**
   * Arguments are matched by position, so their order must stay in step with the single call in
   * bind.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout alertGif,
      @NonNull ImageView clouds, @NonNull TextView loadingMessage,
      @NonNull ProgressBar loadingProgressBar, @NonNull SeekBar mediaBar,
      @NonNull TextView mediaButton, @NonNull TextView mediaTitle, @NonNull ScrollView scrollViewMenu,
      @NonNull LinearLayout soundButtonContainer, @NonNull ImageView topTitleCorner,
      @NonNull TextView trivia) {
    this.rootView = rootView;
    this.alertGif = alertGif;
    this.clouds = clouds;
    this.loadingMessage = loadingMessage;
    this.loadingProgressBar = loadingProgressBar;
    this.mediaBar = mediaBar;
    this.mediaButton = mediaButton;
    this.mediaTitle = mediaTitle;
    this.scrollViewMenu = scrollViewMenu;
    this.soundButtonContainer = soundButtonContainer;
    this.topTitleCorner = topTitleCorner;
    this.trivia = trivia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout_ attributes are not resolved against any container,
   * and the returned root stays detached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here because inflating with attach set to true would return the
    // parent rather than the layout's own root. bind needs that root to cast it. The parent is
    // still passed so that the root's layout params are built for it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Passing true requires a non-null parent; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A break from this labeled block skips the successful return and falls through to the throw
    // below.
    missingId: {
      // The ID is stored before each lookup, so after a break it holds the one that failed. For
      // example, if alertGif and clouds are found but loadingMessage is not, it holds
      // R.id.loadingMessage.
      id = R.id.alertGif;
      RelativeLayout alertGif = ViewBindings.findChildViewById(rootView, id);
      if (alertGif == null) {
        break missingId;
      }

      id = R.id.clouds;
      ImageView clouds = ViewBindings.findChildViewById(rootView, id);
      if (clouds == null) {
        break missingId;
      }

      id = R.id.loadingMessage;
      TextView loadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessage == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.mediaBar;
      SeekBar mediaBar = ViewBindings.findChildViewById(rootView, id);
      if (mediaBar == null) {
        break missingId;
      }

      id = R.id.mediaButton;
      TextView mediaButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaButton == null) {
        break missingId;
      }

      id = R.id.mediaTitle;
      TextView mediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (mediaTitle == null) {
        break missingId;
      }

      id = R.id.scrollViewMenu;
      ScrollView scrollViewMenu = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewMenu == null) {
        break missingId;
      }

      id = R.id.soundButtonContainer;
      LinearLayout soundButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (soundButtonContainer == null) {
        break missingId;
      }

      id = R.id.topTitleCorner;
      ImageView topTitleCorner = ViewBindings.findChildViewById(rootView, id);
      if (topTitleCorner == null) {
        break missingId;
      }

      id = R.id.trivia;
      TextView trivia = ViewBindings.findChildViewById(rootView, id);
      if (trivia == null) {
        break missingId;
      }

      // The cast runs only after all eleven lookups succeed; a root that is not a LinearLayout
      // then fails with a ClassCastException instead.
      return new ActivityMainBinding((LinearLayout) rootView, alertGif, clouds, loadingMessage,
          loadingProgressBar, mediaBar, mediaButton, mediaTitle, scrollViewMenu,
          soundButtonContainer, topTitleCorner, trivia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example "Missing required view with ID:
    // com.telvazo.eightbitfree:id/clouds".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
