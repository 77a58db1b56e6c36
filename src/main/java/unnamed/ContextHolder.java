/*
 * Keeps a single static Android Context that any code can read or assign.
 */
package unnamed;

import android.content.Context;

public class ContextHolder
{
    public static Context appContext;
}
