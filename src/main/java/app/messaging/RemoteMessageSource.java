/*
 * Declares listener registration with an executor, and message dispatch.
 */
package app.messaging;

import com.google.firebase.messaging.r_2;

import java.util.concurrent.Executor;

public interface RemoteMessageSource {
   void addListener(Executor executor, ItemComposables listener);

   void dispatch(r_2 message);
}
