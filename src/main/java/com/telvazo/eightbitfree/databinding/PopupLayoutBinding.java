/*
 * Holds typed references to the views of the popup layout: the title row, the icon, a scroll view,
 * a web view and two labelled volume seek bars. Inflation and binding follow the same path as in
 * the main binding: inflate ends in bind. bind looks up ten children by ID in a fixed order and
 * throws a NullPointerException naming the first one missing. The popupElement field is not looked
 * up at all; it is the root view itself. As a result, the binding exposes the same LinearLayout
 * both through getRoot and as a public field.
 */
package com.telvazo.eightbitfree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvazo.eightbitfree.R;

public final class PopupLayoutBinding implements ViewBinding {
  /**
   * This is the same object as popupElement, since bind passes the cast root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final LinearLayout mediaSeekBarsContainer;

  /**
   * Identical to the view returned by getRoot, so changes made through either reference affect the
   * same view.
   */
  @NonNull
  public final LinearLayout popupElement;

  @NonNull
  public final ImageView popupIcon;

  @NonNull
  public final SeekBar popupMediaVolume;

  @NonNull
  public final TextView popupMediaVolumeTitle;

  @NonNull
  public final SeekBar popupNotificationsVolume;

  @NonNull
  public final TextView popupNotificationsVolumeTitle;

  @NonNull
  public final ScrollView popupScrollView;

  @NonNull
  public final TextView popupTitle;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final WebView webView;

  /**
   * Arguments are matched by position, so their order must stay in step with the single call in
   * bind. The first and fourth arguments receive the same view.
   */
  private PopupLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelButton,
      @NonNull LinearLayout mediaSeekBarsContainer, @NonNull LinearLayout popupElement,
      @NonNull ImageView popupIcon, @NonNull SeekBar popupMediaVolume,
      @NonNull TextView popupMediaVolumeTitle, @NonNull SeekBar popupNotificationsVolume,
      @NonNull TextView popupNotificationsVolumeTitle, @NonNull ScrollView popupScrollView,
      @NonNull TextView popupTitle, @NonNull LinearLayout titleContainer, @NonNull WebView webView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.mediaSeekBarsContainer = mediaSeekBarsContainer;
    this.popupElement = popupElement;
    this.popupIcon = popupIcon;
    this.popupMediaVolume = popupMediaVolume;
    this.popupMediaVolumeTitle = popupMediaVolumeTitle;
    this.popupNotificationsVolume = popupNotificationsVolume;
    this.popupNotificationsVolumeTitle = popupNotificationsVolumeTitle;
    this.popupScrollView = popupScrollView;
    this.popupTitle = popupTitle;
    this.titleContainer = titleContainer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout_ attributes are not applied against any container,
   * and the caller must attach the returned root itself.
   */
  @NonNull
  public static PopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so that the inflater returns the popup's own root, not the parent.
    // The parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.popup_layout, parent, false);
    // When attachToParent is true, the parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A break from this labeled block bypasses the successful return and lands on the throw that
    // follows.
    missingId: {
      // Each ID is stored before its lookup, so after a break the variable holds exactly the one
      // that was not found. For example, a layout lacking popupIcon leaves R.id.popupIcon here.
      id = R.id.cancelButton;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.mediaSeekBarsContainer;
      LinearLayout mediaSeekBarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaSeekBarsContainer == null) {
        break missingId;
      }

      // Not a child lookup: the popup element is the root itself. A root that is not a
      // LinearLayout fails here with a ClassCastException, before popupIcon and the later children
      // are checked.
      LinearLayout popupElement = (LinearLayout) rootView;

      id = R.id.popupIcon;
      ImageView popupIcon = ViewBindings.findChildViewById(rootView, id);
      if (popupIcon == null) {
        break missingId;
      }

      id = R.id.popupMediaVolume;
      SeekBar popupMediaVolume = ViewBindings.findChildViewById(rootView, id);
      if (popupMediaVolume == null) {
        break missingId;
      }

      id = R.id.popupMediaVolumeTitle;
      TextView popupMediaVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupMediaVolumeTitle == null) {
        break missingId;
      }

      id = R.id.popupNotificationsVolume;
      SeekBar popupNotificationsVolume = ViewBindings.findChildViewById(rootView, id);
      if (popupNotificationsVolume == null) {
        break missingId;
      }

      id = R.id.popupNotificationsVolumeTitle;
      TextView popupNotificationsVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupNotificationsVolumeTitle == null) {
        break missingId;
      }

      id = R.id.popupScrollView;
      ScrollView popupScrollView = ViewBindings.findChildViewById(rootView, id);
      if (popupScrollView == null) {
        break missingId;
      }

      id = R.id.popupTitle;
      TextView popupTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupTitle == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root is cast again, so the same instance
      // fills both rootView and popupElement.
      return new PopupLayoutBinding((LinearLayout) rootView, cancelButton, mediaSeekBarsContainer,
          popupElement, popupIcon, popupMediaVolume, popupMediaVolumeTitle, popupNotificationsVolume,
          popupNotificationsVolumeTitle, popupScrollView, popupTitle, titleContainer, webView);
    }
    // getResourceName yields the package-qualified form "package:id/name", which is what the
    // message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    // Example message: "Missing required view with ID: com.telvazo.eightbitfree:id/webView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
