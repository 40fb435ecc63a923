/*
 * Requests storage and phone-state permissions through EasyPermissions and routes the results to
 * hooks. hasStoragePermission checks the storage group and can start sdcardPermissionTask, which
 * requests it under code 123. onRequestPermissionsResult forwards the system result to
 * EasyPermissions, which then calls onPermissionsGranted or onPermissionsDenied. A grant that
 * includes write storage calls onStoragePermissionGranted, which is empty here. A denial that
 * includes it goes on to request phone state under code 125.
 */
package com.talrenix.fendalin.view.actvitity;

import android.Manifest;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.talrenix.fendalin.R;
import com.talrenix.fendalin.view.base.BaseActivity;
import com.tencent.common.util.Abase;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PermissionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * 是否拥有sdcard权限
     *
     * @param showSetting 没有权限时，是否发起权限申请
     * @return 有/没有
     */
    public boolean hasStoragePermission(final boolean showSetting) {
        // Checks all three entries of storagePermissions, so a missing phone-state grant also
        // returns false.
        if (!EasyPermissions.hasPermissions(this, storagePermissions)) {
            if (showSetting) {
                sdcardPermissionTask();
            }
            return false;
        }
        return true;
    }

    /**
     * READ_PHONE_STATE is listed next to the two storage permissions, so one request asks for all
     * three.
     */
    private final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    public void onStoragePermissionGranted() {

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 123) {
            if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                onStoragePermissionGranted();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 123) {
            if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                readPhonePermissionTask();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the app settings screen, still-missing permissions bring the settings
        // dialog back instead of a new system request.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (!hasStoragePermission(false)) {
                new AppSettingsDialog.Builder(this).setTitle(getString(R.string.module_permission_rationale_title)).setRationale(getString(R.string.module_permission_rationale_message)).build().show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Needed so EasyPermissions can dispatch to the PermissionCallbacks methods and re-run the
        // @AfterPermissionGranted tasks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    String phonePermission = Manifest.permission.READ_PHONE_STATE;

    /**
     * Carries the same code it requests with, so EasyPermissions calls it again once the grant
     * arrives; on that call hasPermissions is true and it does nothing.
     */
    @AfterPermissionGranted(125)
    public void readPhonePermissionTask() {
        if (!EasyPermissions.hasPermissions(this, phonePermission)) {
            EasyPermissions.requestPermissions(this, Abase.getResources().getString(R.string.request_read_phone_permission), 125,
                    phonePermission);
        }
    }

    /**
     * 读写存储卡Task
     */
    @AfterPermissionGranted(123)
    public void sdcardPermissionTask() {
        // Code 123 matches the annotation and the checks in onPermissionsGranted and
        // onPermissionsDenied; when every permission is already granted, nothing is requested.
        if (!EasyPermissions.hasPermissions(this, storagePermissions)) {
            EasyPermissions.requestPermissions(this, Abase.getResources().getString(R.string.request_storage_permission), 123,
                    storagePermissions);
        }
    }

}
