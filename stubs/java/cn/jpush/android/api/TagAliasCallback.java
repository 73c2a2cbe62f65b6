// Stand-in for the push SDK's alias callback (cn.jpush): told the result of setAlias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code 0 is success. */
    void gotResult(int code, String alias, Set<String> tags);
}
