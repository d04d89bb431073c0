/*
 * Builds and shows CustomDialog and ShareDialog instances from resource ids or strings, and
 * connects each button or list item to a DialogCallback. The short overloads fill in a default and
 * delegate to a Typed method. The Typed method adds the icon when it is non-empty, then sets the
 * title, message and buttons, and builds the dialog. If asked, it switches the window to
 * TYPE_SYSTEM_ALERT before showing it. Every callback passes back the caller's nBundID so one
 * observer can tell dialogs apart; yes/no codes are 1 for positive, 0 for negative and -1 for
 * neutral. A null observer is allowed: button clicks then only dismiss, and list clicks do nothing
 * in this code.
 */
package cn.lorlalin.moplusand.uinew.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import cn.lorlalin.moplusand.uinew.R;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.uinew.widget.ShareDialog;

import java.util.ArrayList;

/**
 * Stateless static helpers: each call creates a new dialog, and only showShareDialog hands its
 * dialog back to the caller.
 */
public class DialogHelper {

    /**
     * Delegates with isSystemDialog false, so the dialog keeps its default window type.
     */
    public static void showYesNoDialog( Context ctx, final DialogCallback obs, int nTitleID, int nContentID, int nYesID, int nNoID, final int nBundID, String icon) {
           showYesNoDialogTyped(ctx, obs, nTitleID, nContentID, nYesID, nNoID, nBundID, false, icon);
    }

    /**
     * Title, message and button labels are all string resource ids; passing -1 as nNoID gives a
     * dialog with only the positive button.
     */
    public static void showYesNoDialogTyped( Context ctx, final DialogCallback obs, int nTitleID, int nContentID, int nYesID, int nNoID, final int nBundID, boolean isSystemDialog, String icon) {

        CustomDialog.Builder builder = new CustomDialog.Builder(ctx);
        // A null or empty icon leaves the builder's image unset rather than passing an empty value
        // through.
        if (icon != null && !icon.equals("")){
        	builder.setImageUrl(icon);
        }
        builder.setTitle(nTitleID);
        builder.setMessage(nContentID);
        builder.setPositiveButton(nYesID, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Dismisses first, then reports code 1 with the caller's nBundID, so the observer
                // acts after the dialog has been told to close.
                dialog.dismiss();
                if (obs != null) {
                    obs.builderYesNoDialogObs(1, nBundID);
                }
            }
        });
        // Only -1 means "no negative button" here; any other value, including 0, is used as a
        // label resource id.
        if (nNoID != -1) {
            builder.setNegativeButton(nNoID, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    if (obs != null) {
                        obs.builderYesNoDialogObs(0, nBundID);
                    }
                }
            });
        }
        CustomDialog dialog = builder.create();
        // The window exists only once create() has run, and its type has to be set before show()
        // adds it to the window manager, so this step sits between the two.
        if (isSystemDialog) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.show();
    }

    
    /**
     * Same as showYesNoDialog except that the message is a literal string instead of a resource
     * id.
     */
    public static void showYesNoDialogStrContent( Context ctx, final DialogCallback obs, int nTitleID, String strContent, int nYesID, int nNoID, final int nBundID, String icon) {
        showYesNoDialogStrContentTyped(ctx, obs, nTitleID, strContent, nYesID, nNoID, nBundID, false, icon);
 }

 /**
  * Mirrors showYesNoDialogTyped step for step; only the message argument's type differs, and the
  * negative button again uses -1 as its "absent" marker.
  */
 public static void showYesNoDialogStrContentTyped( Context ctx, final DialogCallback obs, int nTitleID, String strContent, int nYesID, int nNoID, final int nBundID, boolean isSystemDialog, String icon) {

     CustomDialog.Builder builder = new CustomDialog.Builder(ctx);
     if (icon !=null && !icon.equals("")){
    	 builder.setImageUrl(icon);
     }
     
     builder.setTitle(nTitleID);
     builder.setMessage(strContent);
     builder.setPositiveButton(nYesID, new DialogInterface.OnClickListener() {

         @Override
         public void onClick(DialogInterface dialog, int whichButton) {
             dialog.dismiss();
             if (obs != null) {
                 obs.builderYesNoDialogObs(1, nBundID);
             }
         }
     });
     if (nNoID != -1) {
         builder.setNegativeButton(nNoID, new DialogInterface.OnClickListener() {

             @Override
             public void onClick(DialogInterface dialog, int whichButton) {
                 dialog.dismiss();
                 if (obs != null) {
                     obs.builderYesNoDialogObs(0, nBundID);
                 }
             }
         });
     }
     CustomDialog dialog = builder.create();
     if (isSystemDialog) {
         dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
     }

     dialog.show();
 }

    /**
     * Turns the button resource ids into strings and hands off to the all-string variant, which
     * decides on the negative button by an empty string instead of a sentinel id.
     */
    public static void showYesNoDialogResolved( Context ctx, final DialogCallback obs, String nTitleID, String strContent, int nYesID, int nNoID, final int nBundID, String icon) {
        String negative = "";
        // Both -1 and 0 leave negative empty, which showYesNoDialogTextTyped treats as "no
        // negative button"; for example, nNoID 0 yields a dialog with only the positive button,
        // whereas showYesNoDialogTyped would try to use 0 as a label.
        if (nNoID != -1 && nNoID != 0) {
            negative = ctx.getResources().getString(nNoID);
        }

        // nYesID is always resolved, so it has to be a valid string resource; the title and
        // content are passed through unchanged.
        showYesNoDialogText(ctx, obs, nTitleID, strContent, ctx.getResources().getString(nYesID), negative, nBundID, icon);
    }

    /**
     * Delegates with isSystemDialog false.
     */
    public static void showYesNoDialogText( Context ctx, final DialogCallback obs, String nTitleID, String strContent, String nYesID, String nNoID, final int nBundID, String icon) {
        showYesNoDialogTextTyped(ctx, obs, nTitleID, strContent, nYesID, nNoID, nBundID, false, icon);
    }

    /**
     * All-string variant; unlike the resource-id yes/no builders, it ends by making the dialog
     * non-cancelable.
     */
    public static void showYesNoDialogTextTyped( Context ctx, final DialogCallback obs, String nTitleID,
            String strContent, String nYesID, String nNoID, final int nBundID, boolean isSystemDialog, String icon) {

        CustomDialog.Builder builder = new CustomDialog.Builder(ctx);

        if (icon != null && !icon.equals("")){
        	builder.setImageUrl(icon);
        }
        
        builder.setTitle(nTitleID);
        builder.setMessage(strContent);
        builder.setPositiveButton(nYesID, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                if (obs != null) {
                    obs.builderYesNoDialogObs(1, nBundID);
                }
            }
        });
        // A null or empty label omits the negative button, so the observer can then only receive
        // code 1.
        if (nNoID != null && !nNoID.equals("")) {
            builder.setNegativeButton(nNoID, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    if (obs != null) {
                        obs.builderYesNoDialogObs(0, nBundID);
                    }
                }
            });
        }
        CustomDialog dialog = builder.create();
        if (isSystemDialog) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // setCancelable(false) stops the back key from closing the dialog, leaving the buttons as
        // the intended way out.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Delegates with isSystemDialog false.
     */
    public static void showChooseDialogRes(Context ctx, final DialogCallback obs, int nTitleID, int[] nResIDs, final int nBundID) {
        showChooseDialogResTyped(ctx, obs, nTitleID, nResIDs, nBundID, false);
    }
    
    /**
     * Returns the shown ShareDialog so the caller can close it later, because the item listener
     * below only notifies and never dismisses.
     */
    public static ShareDialog showShareDialog(Context ctx, final DialogCallback obs, int nTitleID, ArrayList<ShareDialog.ShareItem> list, final int nBundID) {
        ShareDialog imageDialog = new ShareDialog.Builder(ctx).setTitle(nTitleID).setItems(list,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (obs != null) {
                            // Reports code 1 with the tapped position; no cancel callback is
                            // connected here, and the dialog is closed through its cancelable
                            // setting or by the caller.
                            obs.builderChooseDialogObs(1, position, nBundID);
                        }
                    }
                }).create();
        // Cancelable, so the user can leave without choosing, and the observer then hears nothing.
        imageDialog.setCancelable(true);
        imageDialog.show();
        return imageDialog;
    }

    public static void showChooseDialogResTyped(Context ctx, final DialogCallback obs, int nTitleID, int[] nResIDs, final int nBundID,
            boolean isSystemDialog) {
        // Resolves each label in order, so items[i] matches nResIDs[i] and a reported position
        // indexes nResIDs directly; for example, with three ids, tapping the second row reports
        // position 1. An empty array gives a list with no rows.
        CharSequence[] items = new String[nResIDs.length];
        for (int i = 0; i < nResIDs.length; i++) {
            items[i] = ctx.getResources().getString(nResIDs[i]);
        }

        CustomDialog imageDialog = new CustomDialog.Builder(ctx).setTitle(nTitleID)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        if (obs != null) {
                            // Cancel reports code 0 with position -1, a value no real row can
                            // have, so the observer can tell cancelling apart from picking.
                            obs.builderChooseDialogObs(0, -1, nBundID);
                        }
                    }
                }).setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The listener does not dismiss the dialog; the pick is only forwarded,
                        // and closing is left to the observer or to CustomDialog.
                        if (obs != null) {
                            obs.builderChooseDialogObs(1, position, nBundID);
                        }
                    }
                }).create();

        // Same window-type rule as the yes/no builders: after create(), before show().
        if (isSystemDialog) {
            imageDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        imageDialog.show();
    }

    /**
     * Like showChooseDialogRes but takes ready-made labels; delegates with isSystemDialog false.
     */
    public static void showChooseDialogItems(Context ctx, final DialogCallback obs, int nTitleID, CharSequence[] items, final int nBundID) {
        showChooseDialogItemsTyped(ctx, obs, nTitleID, items, nBundID, false);
    }

    public static void showChooseDialogItemsTyped(Context ctx, final DialogCallback obs, int nTitleID, CharSequence[] items, final int nBundID,
            boolean isSystemDialog) {
        CustomDialog imageDialog = new CustomDialog.Builder(ctx).setTitle(nTitleID)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // This Cancel only dismisses: unlike showChooseDialogResTyped, the
                        // observer gets no code-0 callback, so it cannot tell a cancel from the
                        // dialog simply closing.
                        dialog.dismiss();
                    }
                }).setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (obs != null) {
                            obs.builderChooseDialogObs(1, position, nBundID);
                        }
                    }
                }).create();

        if (isSystemDialog) {
            imageDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        imageDialog.show();
    }

    /**
     * Single-button dialog with a string message; delegates with isSystemDialog false.
     */
    public static void showYesDialog( Context ctx, final DialogCallback obs, int nTitleID, String strContent, int nYesID, final int nBundID, String icon) {
        showYesDialogTyped(ctx, obs, nTitleID, strContent, nYesID, nBundID, false, icon);
    }

    /**
     * Only a positive button is set, so the observer can only ever receive code 1 from this
     * dialog; cancelability is left at the default.
     */
    public static void showYesDialogTyped( Context ctx, final DialogCallback obs, int nTitleID, String strContent, int nYesID, final int nBundID, boolean isSystemDialog, String icon) {

        CustomDialog.Builder builder = new CustomDialog.Builder(ctx);

        if (icon != null && !icon.equals("")){
        	builder.setImageUrl(icon);
        }
        
        builder.setTitle(nTitleID);
        builder.setMessage(strContent);
        builder.setPositiveButton(nYesID, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                if (obs != null) {
                    obs.builderYesNoDialogObs(1, nBundID);
                }
            }
        });
        CustomDialog dialog = builder.create();
        if (isSystemDialog) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.show();
    }

    /**
     * Resolves the button label resource, then hands off to the string-titled path.
     */
    public static void showYesDialogTitled( Context ctx, final DialogCallback obs, String strTitle, String strContent, int nYesID, int nBundID, String icon) {
        showYesDialogTextTitled(ctx, obs, strTitle, strContent, ctx.getResources().getString(nYesID), nBundID, icon);
    }
    
    public static void showYesDialogTextTitled( Context ctx, final DialogCallback obs, String strTitle, String strContent, String nYesID, int nBundID, String icon) {
        showYesDialogTextTitledTyped(ctx, obs, strTitle, strContent, nYesID, nBundID, false, icon);
    }
    
    /**
     * Single-button dialog with a string title; like the other all-string builders, it ends
     * non-cancelable.
     */
    public static void showYesDialogTextTitledTyped( Context ctx, final DialogCallback obs, String strTitle, String strContent, String nYesID, 
            final int nBundID, boolean isSystemDialog, String icon) {

        CustomDialog.Builder builder = new CustomDialog.Builder(ctx);
        builder.setTitle(strTitle);
        builder.setMessage(strContent);
        if (icon != null && !icon.equals("")){
        	builder.setImageUrl(icon);
        }        
        
        builder.setPositiveButton(nYesID, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                if (obs != null) {
                    obs.builderYesNoDialogObs(1, nBundID);
                }
            }
        });
        CustomDialog dialog = builder.create();
        if (isSystemDialog) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void showYesDialogNonCancelable( Context ctx, final DialogCallback obs, int nTitleID, String strContent, int nYesID, final int nBundID, String icon) {
        showYesDialogNonCancelableTyped(ctx, obs, nTitleID, strContent, nYesID, nBundID, false, icon);
    }

    /**
     * Single-button dialog that the back key cannot close, so the positive button is the expected
     * way out.
     */
    public static void showYesDialogNonCancelableTyped( Context ctx, final DialogCallback obs, int nTitleID, String strContent, int nYesID, final int nBundID,
            boolean isSystemDialog, String icon) {

        CustomDialog.Builder builder = new CustomDialog.Builder(ctx);

        if (icon != null && !icon.equals("")){
        	builder.setImageUrl(icon);
        }
        
        builder.setTitle(nTitleID);
        builder.setMessage(strContent);
        // Non-cancelability is set on the builder here, while the string-based variants call
        // setCancelable(false) on the created dialog instead.
        builder.setCancelable(false);
        builder.setPositiveButton(nYesID, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                if (obs != null) {
                    obs.builderYesNoDialogObs(1, nBundID);
                }
            }
        });
        CustomDialog dialog = builder.create();
        if (isSystemDialog) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.show();
    }

    /**
     * Delegates with isSystemDialog false.
     */
    public static void showThreeButtonDialog( Context ctx, final DialogCallback obs, String nTitleID, String strContent, String nYesID, String nOtherID, String nNoID, final int nBundID, String icon) {
        showThreeButtonDialogTyped(ctx, obs, nTitleID, strContent, nYesID, nOtherID, nNoID, nBundID, false, icon);
    }

    /**
     * Three-button variant where positive reports 1, negative 0 and neutral -1; nNoID and nOtherID
     * must be non-null because equals is called on them, and an empty string omits that button.
     */
    public static void showThreeButtonDialogTyped( Context ctx, final DialogCallback obs, String nTitleID,
            String strContent, String nYesID, String nOtherID, String nNoID, final int nBundID, boolean isSystemDialog, String icon) {

        CustomDialog.Builder builder = new CustomDialog.Builder(ctx);

        if (icon != null && !icon.equals("")){
        	builder.setImageUrl(icon);
        }
        
        builder.setTitle(nTitleID);
        builder.setMessage(strContent);
        builder.setPositiveButton(nYesID, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                if (obs != null) {
                    obs.builderYesNoDialogObs(1, nBundID);
                }
            }
        });
        // For example, an empty nNoID with a non-empty nOtherID gives two buttons that report 1
        // and -1.
        if (!nNoID.equals("")) {
            builder.setNegativeButton(nNoID, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    if (obs != null) {
                        obs.builderYesNoDialogObs(0, nBundID);
                    }
                }
            });
        }
        if (!nOtherID.equals("")) {
            builder.setNeutralButton(nOtherID, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    if (obs != null) {
                        // -1 marks the neutral button, so it is distinct from both yes (1) and no
                        // (0) in builderYesNoDialogObs.
                        obs.builderYesNoDialogObs(-1, nBundID);
                    }
                }
            });
        }
        CustomDialog dialog = builder.create();
        if (isSystemDialog) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // Non-cancelable, so the back key cannot close it and one of the two or three buttons is
        // expected to end it.
        dialog.setCancelable(false);
        dialog.show();
    }
}
