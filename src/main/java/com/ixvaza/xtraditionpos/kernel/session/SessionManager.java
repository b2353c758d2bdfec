/*
 * Process-wide helper for the login session that saves a User through UserStorage, clears stored
 * user data and shuts the app down. getInstance creates the single instance lazily, locking on
 * ActivityStack.class.
 */
package com.ixvaza.xtraditionpos.kernel.session;

import android.app.ActivityManager;
import android.content.Context;

import com.ixvaza.xtraditionpos.component.AppContext;
import com.ixvaza.xtraditionpos.component.util.ActivityStack;
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage;
import com.ixvaza.xtraditionpos.kernel.data.storage.bean.User;

public class SessionManager {

    private static SessionManager instance;

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Writes the whole User, then copies token, id, fullName and userName to their own keys; if a
     * step throws, for example on a null user, the later writes are skipped and the error is only
     * printed.
     */
    public void saveUser(User user){
        try{
            UserStorage.saveUser(user);
            UserStorage.setToken(user.getToken());
            UserStorage.setUid(user.getId());
            UserStorage.setUserName(user.getFullName());
            UserStorage.setUserPhone(user.getUserName());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Finishes tracked activities, kills the package's background processes, then ends the VM with
     * status 0; an exception stops the remaining steps silently.
     */
    public void exitApp(){
        try {
            Context context = AppContext.getContext().getApplicationContext();

            ActivityStack.getInstance().finishAll();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.killBackgroundProcesses(context.getPackageName());
            System.exit(0);
        }catch (Exception e){
        }

    }

    public void clearUserData() {
        UserStorage.clearUser();
    }

}
