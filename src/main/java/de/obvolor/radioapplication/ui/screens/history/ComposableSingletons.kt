package de.obvolor.radioapplication.ui.screens.history

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import de.obvolor.radioapplication.R

object ComposableSingletons {
  /**
   * Holds the singleton composable lambda instances of the history screen.
   */
  object HistoryScreenKt {
    /**
     * Holds the lambda instance as property:
     * it takes a Composer and an Int as parameters and returns Unit type.
     *
     * It represents a composable lambda function for the HistoryScreenKt-dependent Close icon
     */
    @JvmField
    public var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -2040809467, false, @Composable { composer: Composer, changed: Int ->
        if ((changed and 0x0000000b) != 0x00000002 || !composer.skipping) {
          // Draws only when the change bits masked with 0x0b differ from 0x02 or the composer
          // cannot skip; otherwise the earlier icon is kept.
          Icon(
            painter = painterResource(
              id = R.drawable.ic_close_btn,
            ), // Set up Icon for going back
            contentDescription = "Back Navigation",
            tint = colorResource(R.color.colorPrimary),
          )
        } else {
          // Jumps past this group so the skipped Icon call leaves the composition in step.
          composer.skipToGroupEnd()
        }
      },
    ) as Function2<Composer, Int, Unit>

    /**
     * Returns the shared instance, never a new lambda.
     */
    internal fun getLambda_1(): Function2<Composer, Int, Unit> {
      return lambda_1
    }
  }
}
