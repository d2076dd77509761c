/*
 * Blocking execution contract whose overloads take an optional context, command and bundle and
 * return the result as a Bundle.
 */
package com.cytavel.transactorlibrary;

import android.content.Context;
import android.os.Bundle;

public interface ISyncExecute {

    Bundle execute();

    Bundle execute(String command);

    Bundle execute(Context context);

    Bundle execute(Context context,String command);

    Bundle execute(Bundle bundle);

    Bundle execute(Context context,Bundle bundle);

    Bundle execute(String command,Bundle bundle);

    Bundle execute(Context context,String command, Bundle bundle);
}
