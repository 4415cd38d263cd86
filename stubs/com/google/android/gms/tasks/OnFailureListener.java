// Stand-in for Google Play services' OnFailureListener (not served), not the real library.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
