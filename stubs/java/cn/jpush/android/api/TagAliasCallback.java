// Stand-in for the JPush Android SDK's TagAliasCallback (library not served): told the outcome of
// setting an alias (response code 0 = success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
