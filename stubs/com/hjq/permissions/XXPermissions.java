// Stand-in for com.hjq.permissions.XXPermissions (not served): runtime permissions through the platform's check and request.
package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public static boolean isGrantedPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the permissions not yet granted, then reports to callback; at once if all are granted. */
    public void request(OnPermissionCallback callback) {
        // Every missing permission goes to the platform's runtime request dialog in this stub,
        // unlike XXPermissions, which opens the system settings pages for special permissions such
        // as SYSTEM_ALERT_WINDOW.
        List<String> missing = new ArrayList<>();
        for (String p : permissions) if (!isGrantedPermission(context, p)) missing.add(p);
        if (missing.isEmpty() || !(context instanceof FragmentActivity)) {
            report(callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.owner = this;
        fragment.callback = callback;
        fragment.missing = missing.toArray(new String[0]);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    private void report(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (String p : permissions) (isGrantedPermission(context, p) ? granted : denied).add(p);
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) {
            boolean never = false;
            if (context instanceof FragmentActivity) {
                for (String p : denied) never |= !((FragmentActivity) context).shouldShowRequestPermissionRationale(p);
            }
            callback.onDenied(denied, never);
        }
    }

    /** Headless fragment that makes the platform request and receives its result. */
    public static final class RequestFragment extends Fragment {
        XXPermissions owner;
        OnPermissionCallback callback;
        String[] missing;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (owner == null) { // recreated by the system without its request
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, 0x4B50);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            owner.report(callback);
        }
    }
}
