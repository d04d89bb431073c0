/*
 * Builds themed dialogs through a chained Builder. The Builder's constructor inflates the standard
 * dialog layout and caches its views, and the setters record text, images, buttons and list items.
 * create() then applies that state to the cached views, wires each button to its stored listener
 * and returns the dialog. createGifDialog and the two createProgressDialog methods inflate their
 * own layouts instead, and each replaces the builder's dialog field. The protocol-text, checkbox
 * and button setters change views of the standard layout at once, so those view changes apply only
 * to dialogs made by create().
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.uinew.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain Dialog subclass; every Builder factory uses the two-argument constructor to pass a theme
 * style.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Collects settings and then produces a dialog; it is also the list's item-click listener, so
     * it can dismiss the dialog after forwarding a click.
     */
    public static class Builder implements AdapterView.OnItemClickListener {

        /**
         * Map key under which setItems stores each entry and to which setupListView binds the row
         * text view.
         */
        private final String labelKey = "label";
        private String title, message;
        private String imageUrl;
        /**
         * 0 means unset; imageUrl null together with this 0 means no title image.
         */
        private int imageResId;
        private OnClickListener positiveListener, negativeListener, neutralListener;
        private String messageComment;
        private String positiveButtonText, negativeButtonText, neutralButtonText;
        /**
         * Defaults to true; it is applied by create() and createGifDialog, not by the progress
         * dialogs.
         */
        private boolean cancelable = true;

        private Drawable icon;
        private Context context;
        /**
         * Root of the standard layout inflated in the constructor; create() fills it and installs
         * it as the dialog content.
         */
        View dialogView;
        private Button positiveButton, negativeButton, neutralButton;
        private View neutralSeparator;
        private RelativeLayout contentLayout;
        private LinearLayout bottomButtonLayout;
        private ListView listView;
        private TextView messageView;
        private TextView titleView;
        private ImageView titleIconView;
        private TextView protocolTextView;
        private View customView;
        /**
         * Dialog returned by the last factory call. Button and item click handlers read this field
         * when they fire, so they act on whichever dialog it holds at that moment.
         */
        CustomDialog dialog;
        private CheckBox checkBox;

        private AdapterView.OnItemClickListener itemClickListener;
        /**
         * Stays null unless setItems runs; setupListView shows the list only when this is
         * non-null.
         */
        private List<Map<String, Object>> listItems = null;

        private int drawableType = TYPE_NORMAL;

        private int[] resourceIds = new int[]{
                R.drawable.toast_dialog_img_happy,
                R.drawable.toast_dialog_img_cry
        };

        /**
         * Inflates the standard layout and looks up its views up front, because several setters
         * change views immediately rather than waiting for create(). The button bar starts hidden
         * and becomes visible as soon as any button setter runs.
         */
        public Builder(Context context) {
            this.context = context;
            listItems = null;
            itemClickListener = null;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new CustomDialog(context, R.style.Dialog);
            dialogView = inflater.inflate(R.layout.dialog, null);

            dialogView.setBackgroundResource(R.drawable.dialog_bg);

            positiveButton = (Button)dialogView.findViewById(R.id.positive_button);
            negativeButton = (Button)dialogView.findViewById(R.id.negative_button);
            neutralButton = (Button)dialogView.findViewById(R.id.neutral_button);
            neutralSeparator = dialogView.findViewById(R.id.buttton_neutral_separate);
            listView = (ListView) dialogView.findViewById(R.id.dialog_list);
            messageView = (TextView)dialogView.findViewById(R.id.message);
            contentLayout = (RelativeLayout) dialogView.findViewById(R.id.content);
            bottomButtonLayout = (LinearLayout)dialogView.findViewById(R.id.bottom_btn);
            titleView = (TextView) dialogView.findViewById(R.id.title);
            titleIconView = (ImageView) dialogView.findViewById(R.id.titleIcon);
            bottomButtonLayout.setVisibility(View.GONE);
            protocolTextView = (TextView) dialogView.findViewById(R.id.protocalText);
            checkBox = (CheckBox) dialogView.findViewById(R.id.checkbox);
        }

        public Builder setMessage(String message){
            this.message = message;
            return this;
        }

        /**
         * The resource must be plain text: getText returns a CharSequence, which is cast to String
         * here.
         */
        public Builder setMessage(int message){
            this.message = (String)context.getText(message);
            return this;
        }

        /**
         * Values accepted by setIconType; TYPE_NORMAL is the default.
         */
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_EXTENDED = 1;

        public Builder setIconType(int drawableType){
            this.drawableType = drawableType;
            return this;
        }

        /**
         * Reveals the agree row and sets its text right away on the standard layout, so this
         * affects only dialogs made by create().
         */
        public Builder setProtocolText(int message){
            dialogView.findViewById(R.id.agree).setVisibility(View.VISIBLE);
            protocolTextView.setText(message);
            return this;
        }

        public Builder setProtocolText(String message){
            dialogView.findViewById(R.id.agree).setVisibility(View.VISIBLE);
            protocolTextView.setText(message);
            return this;
        }

        /**
         * The icon is read only by createGifDialog, where it fills the message image; without an
         * icon that image is hidden.
         */
        public Builder setIcon(int nResourceID){
            this.icon = context.getResources().getDrawable(nResourceID);
            return this;
        }

        public Builder setIcon(Drawable icon){
            this.icon = icon;
            return this;
        }

        /**
         * Read only by createGifDialog; when null, the comment view keeps whatever text the layout
         * gives it.
         */
        public Builder setMessageComment(String msgComment){
            this.messageComment = msgComment;
            return this;
        }

        public Builder setTitle(int title){
            this.title = (String)context.getText(title);
            return this;
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        /**
         * A nonzero id makes the factories show the title image and is passed to ImageLoader
         * together with imageUrl; 0 means none.
         */
        public Builder setImageResId(int nResourceID){
            this.imageResId = nResourceID;
            return this;
        }

        public Builder setImageUrl(String resImageUrl){
            this.imageUrl = resImageUrl;
            return this;
        }

        /**
         * Used only when no message is set, and then it replaces everything in the content area.
         */
        public Builder setContentView(View v){
            this.customView = v;
            return this;
        }

        /**
         * Each button setter makes the standard layout's button bar visible at once. In the
         * factories, a non-null text decides whether that button stays shown. The listener may be
         * null, which leaves the button without a click handler.
         */
        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener){
            bottomButtonLayout.setVisibility(View.VISIBLE);
            this.positiveButtonText = (String)context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener){
            bottomButtonLayout.setVisibility(View.VISIBLE);
            this.positiveButtonText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNeutralButton(int neutralButtonText, OnClickListener listener){
            bottomButtonLayout.setVisibility(View.VISIBLE);
            this.neutralButtonText = (String)context.getText(neutralButtonText);
            this.neutralListener = listener;
            return this;
        }

        public Builder setNeutralButton(String neutralButtonText, OnClickListener listener){
            bottomButtonLayout.setVisibility(View.VISIBLE);
            this.neutralButtonText = neutralButtonText;
            this.neutralListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, OnClickListener listener){
            bottomButtonLayout.setVisibility(View.VISIBLE);
            this.negativeButtonText = (String)context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener){
            bottomButtonLayout.setVisibility(View.VISIBLE);
            this.negativeButtonText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Attached immediately to the checkbox of the standard layout, so it applies only to
         * create().
         */
        public Builder setCheckBoxListener(CompoundButton.OnCheckedChangeListener listener) {
            checkBox.setOnCheckedChangeListener(listener);
            return this;
        }

        /**
         * Returns void, so it cannot be chained like the other setters.
         */
        public void setCancelable(boolean flag) {
            this.cancelable = flag;
        }

        /**
         * Applies the stored settings in order: title, title image, buttons (counting the ones
         * kept), content, then the list. It returns the same dialog instance created in the
         * constructor.
         */
        public CustomDialog create(){

            // A null or empty title falls back to the hint string, so title is non-null from this
            // point on.
            if (title == null || title.length() == 0) {
                title = context.getString(R.string.hint);
            }
            titleView.setText(title);

            if(imageUrl == null && imageResId == 0) {
                titleIconView.setVisibility(View.GONE);
            }else{
                titleIconView.setVisibility(View.VISIBLE);
                // Passes the custom resource id when one is set and the default picture otherwise;
                // for example, imageUrl set with imageResId 0 passes dialog_picture_default.
                ImageLoader.getInstance().displayImage(titleIconView, imageUrl, imageResId == 0 ? R.drawable.dialog_picture_default : imageResId, null, 0, 0);
            }

            if(imageUrl == null && imageResId == 0 && this.title == null) {
                dialogView.findViewById(R.id.title_layout).setVisibility(View.GONE);
            }

            // Counts buttons that keep a label; the count decides whether the bottom line is
            // hidden and whether single-button styling applies.
            int buttonCount = 0;

            if(positiveButtonText != null){
                buttonCount ++;
                positiveButton.setText(positiveButtonText);
                if(positiveListener != null){
                    positiveButton.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View arg0) {
                            // The click does not dismiss the dialog on its own; the listener
                            // receives the dialog and BUTTON_POSITIVE and must dismiss it if
                            // needed.
                            positiveListener.onClick(dialog, dialog.BUTTON_POSITIVE);
                        }
                    });
                }
            }else{
                positiveButton.setVisibility(View.GONE);
                // The separator between the positive and negative buttons is hidden when either of
                // them has no text, so it shows only when both have text.
                dialogView.findViewById(R.id.buttton_separate).setVisibility(View.GONE);
            }

            if(neutralButtonText != null){
                buttonCount ++;
                neutralButton.setText(neutralButtonText);
                if(neutralListener != null){
                    neutralButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            neutralListener.onClick(dialog, dialog.BUTTON_NEUTRAL);
                        }
                    });
                }
            }else{
                neutralButton.setVisibility(View.GONE);
                // The neutral button's own separator is hidden along with that button.
                neutralSeparator.setVisibility(View.GONE);
            }

            if(negativeButtonText != null){
                buttonCount ++;
                negativeButton.setText(negativeButtonText);
                if(negativeListener != null){
                    negativeButton.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View arg0) {
                            negativeListener.onClick(dialog, dialog.BUTTON_NEGATIVE);
                        }
                    });
                }
            }else{
                negativeButton.setVisibility(View.GONE);
                dialogView.findViewById(R.id.buttton_separate).setVisibility(View.GONE);
            }

            // With no buttons, the line above the button bar is hidden as well.
            if (buttonCount == 0) {
                dialogView.findViewById(R.id.bottom_separate_line).setVisibility(View.GONE);
            }

            // A lone button gets the rounded middle background. When a title image is shown, it
            // gets the yellow variant with white text instead. Example: only the negative text set
            // and a nonzero imageResId gives a yellow negative button. The visibility checks rely
            // on the GONE states set above.
            if(buttonCount == 1){
                if( imageUrl == null && imageResId == 0 ) {
                    if (positiveButton.getVisibility() == View.VISIBLE) {
                        positiveButton.setBackgroundResource(R.drawable.dialog_btn_middle_corner_bg);
                    } else if (neutralButton.getVisibility() == View.VISIBLE) {
                        neutralButton.setBackgroundResource(R.drawable.dialog_btn_middle_corner_bg);
                    } else if (negativeButton.getVisibility() == View.VISIBLE) {
                        negativeButton.setBackgroundResource(R.drawable.dialog_btn_middle_corner_bg);
                    }
                }else {
                    if (positiveButton.getVisibility() == View.VISIBLE) {
                        positiveButton.setBackgroundResource(R.drawable.dialog_btn_middle_corner_yellow_bg);
                        positiveButton.setTextColor(context.getResources().getColor(R.color.white));
                    } else if (neutralButton.getVisibility() == View.VISIBLE) {
                        neutralButton.setBackgroundResource(R.drawable.dialog_btn_middle_corner_yellow_bg);
                        neutralButton.setTextColor(context.getResources().getColor(R.color.white));
                    } else if (negativeButton.getVisibility() == View.VISIBLE) {
                        negativeButton.setBackgroundResource(R.drawable.dialog_btn_middle_corner_yellow_bg);
                        negativeButton.setTextColor(context.getResources().getColor(R.color.white));
                    }
                }
            }

            // The message takes precedence over customView. The message view scrolls, so long text
            // stays inside the dialog.
            if(message != null){
                messageView.setText(message);
                messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            }else if(customView != null && contentLayout != null){
                contentLayout.removeAllViews();
                contentLayout.addView(customView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            dialog.setContentView(dialogView);
            dialog.setCancelable(this.cancelable);
            // Runs last; when items were given, it hides the content area, so the list replaces
            // both the message and the custom view.
            this.setupListView();

            return dialog;
        }

        /**
         * Builds a dialog from the gif layout. It replaces the dialog field and points the
         * positive, negative, title and title-icon fields at the new layout. It handles only
         * positive and negative buttons, the icon and the message comment, and sets up no list.
         * Unlike create(), it hides the title when none is set instead of using the hint string.
         */
        public CustomDialog createGifDialog(){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            dialog = new CustomDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.gif_dialog, null);

            layout.setBackgroundResource(R.drawable.dialog_bg);

            positiveButton = (Button)layout.findViewById(R.id.positive_button);
            negativeButton = (Button)layout.findViewById(R.id.negative_button);

            titleView = (TextView) layout.findViewById(R.id.title);
            if(title == null){
                titleView.setVisibility(View.GONE);
            }else{
                titleView.setText(title);
            }

            titleIconView = (ImageView) layout.findViewById(R.id.titleIcon);
            if(imageUrl == null && imageResId == 0) {
                titleIconView.setVisibility(View.GONE);
            }else{
                titleIconView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(titleIconView, imageUrl, imageResId == 0 ?
                        R.drawable.dialog_picture_default : imageResId, null, 0, 0);
            }

            // The whole title row goes only when there is no title and no title image.
            if(imageUrl == null && imageResId == 0 && this.title == null){
                layout.findViewById(R.id.title_layout).setVisibility(View.GONE);
            }
            if(positiveButtonText != null){
                positiveButton.setText(positiveButtonText);
                if(positiveListener != null){
                    positiveButton.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View arg0) {
                            positiveListener.onClick(dialog, dialog.BUTTON_POSITIVE);
                        }
                    });
                }
            }else{
                positiveButton.setVisibility(View.GONE);
                // As in create(), the button separator is hidden when either of the two buttons is
                // missing.
                layout.findViewById(R.id.buttton_separate).setVisibility(View.GONE);
            }

            if(negativeButtonText != null){
                negativeButton.setText(negativeButtonText);
                if(negativeListener != null){
                    negativeButton.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View arg0) {
                            negativeListener.onClick(dialog, dialog.BUTTON_NEGATIVE);
                        }
                    });
                }
            }else{
                negativeButton.setVisibility(View.GONE);
                layout.findViewById(R.id.buttton_separate).setVisibility(View.GONE);
            }

            // The icon fills msg_img; with no icon, that view is hidden.
            if(icon != null){
                ((ImageView)(layout.findViewById(R.id.msg_img))).setImageDrawable(icon);
            }else{
                (layout.findViewById(R.id.msg_img)).setVisibility(View.GONE);
            }

            if(messageComment != null){
                ((TextView)(layout.findViewById(R.id.message_comment))).setText(messageComment);
            }

            // The message wins over customView, which otherwise replaces the children of the
            // LinearLayout content area.
            if(message != null){
                ((TextView)(layout.findViewById(R.id.message))).setText(message);
            }else if(customView != null){
                ((LinearLayout)(layout.findViewById(R.id.content))).removeAllViews();
                ((LinearLayout)(layout.findViewById(R.id.content))).addView(customView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            dialog.setContentView(layout);
            dialog.setCancelable(this.cancelable);
            return dialog;
        }

        /**
         * Builds an indeterminate spinner dialog with the progress style and a message from a
         * resource id. It replaces the dialog field and uses none of the builder's other settings,
         * including cancelable.
         */
        public Dialog createProgressDialog(int msgResId) {

            dialog = new CustomDialog(context, R.style.CustomProgressDialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.customporessdialog, null);

            view.setBackgroundResource(R.drawable.dialog_bg);

            ProgressBar progressHorizontal = (ProgressBar) view.findViewById(R.id.progress);
            // The animation resource is loaded as a drawable and installed as the bar's
            // indeterminate drawable.
            Drawable drawable = context.getResources().getDrawable(R.anim.samdialog_proress_anim);
            progressHorizontal.setIndeterminateDrawable(drawable);

            TextView messageText = (TextView) view.findViewById(R.id.message);
            messageText.setText(msgResId);

            progressHorizontal.setIndeterminate(true);

            dialog.setContentView(view);
            return dialog;
        }

        /**
         * Same as the resource-id variant, but takes a literal message string.
         */
        public Dialog createProgressDialog(String msg) {

            dialog = new CustomDialog(context, R.style.CustomProgressDialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.customporessdialog, null);

            view.setBackgroundResource(R.drawable.dialog_bg);

            ProgressBar progressHorizontal = (ProgressBar) view.findViewById(R.id.progress);
            Drawable drawable = context.getResources().getDrawable(R.anim.samdialog_proress_anim);
            progressHorizontal.setIndeterminateDrawable(drawable);

            TextView messageText = (TextView) view.findViewById(R.id.message);
            messageText.setText(msg);

            progressHorizontal.setIndeterminate(true);

            dialog.setContentView(view);
            return dialog;
        }

        /**
         * Wraps each item in a single-entry map keyed by labelKey, the form SimpleAdapter needs,
         * and replaces any earlier items. For example, a two-element array becomes two maps. The
         * array must be non-null.
         */
        public Builder setItems(CharSequence[] items, AdapterView.OnItemClickListener listener) {
            this.itemClickListener = listener;
            listItems = new ArrayList<Map<String, Object>>();
            int size = items.length;
            for (int i = 0; i < size; i++) {
                HashMap<String, Object> data = new HashMap<String, Object>();
                data.put(labelKey, items[i]);
                listItems.add(data);
            }
            return this;
        }

        /**
         * Does nothing unless setItems ran; it is called only from create().
         */
        private void setupListView() {

            if (listItems != null) {
                if (contentLayout != null) {
                    contentLayout.setVisibility(View.GONE);
                }

                listView.setVisibility(View.VISIBLE);
                // Binds each map's labelKey value to message_item in every dialog_item row.
                SimpleAdapter listAdapter = new SimpleAdapter(context, listItems,
                        R.layout.dialog_item, new String[] { labelKey },
                        new int[] { R.id.message_item });

                listView.setAdapter(listAdapter);
                // The builder handles item clicks itself, so it can dismiss the dialog after
                // forwarding.
                listView.setOnItemClickListener(this);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                long arg3) {
            // Forwards the click to the listener given in setItems, then dismisses the dialog held
            // in the dialog field at that moment.
            itemClickListener.onItemClick(arg0, arg1, arg2, arg3);
            dialog.dismiss();
        }
    }
}
