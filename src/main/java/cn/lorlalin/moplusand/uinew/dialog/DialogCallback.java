/*
 * Receives button or list choices from dialogs, tagged by the caller's id.
 */
package cn.lorlalin.moplusand.uinew.dialog;

public interface DialogCallback {

    public void builderYesNoDialogObs(int type, int nBundID);

    public void builderChooseDialogObs(int type, int itemPosition, int nBundID);
    
}
