/*
 * Supplies the launch intent for one task type from a given context.
 */
package com.main.world.equity.task;

import android.content.Context;
import android.content.Intent;

interface TaskIntentProvider {

    Intent getTaskIntent(Context context);
}
