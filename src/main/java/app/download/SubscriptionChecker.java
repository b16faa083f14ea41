/*
 * Decides which access type to request a download with for one publication, based on the stored
 * login and subscription state. refreshSubscription validates the subscription in one of three
 * ways and, on success, records it through recordSubscription. Any DownloadException along that
 * path, including one from recordSubscription, goes to fallBackToFree, which requests the download
 * as "Free". Only a failure of that fallback request reaches the caller.
 */
package app.download;

import android.content.Context;

import androidx.annotation.NonNull;

import app.publication.LoginPrefs;

import config.TwipeConfig;

import exceptions.DownloadException;

import data.entities.ContentPackage;

import publication.PublicationRepository;

import session.DownloadRequester;
import session.SubscriptionManager;

public final class SubscriptionChecker {
   public final Context context;
   public final int publicationId;

   public SubscriptionChecker(@NonNull Context context, int publicationId) {
      this.context = context;
      this.publicationId = publicationId;
   }

   public final void refreshSubscription() throws DownloadException {
      Context context = this.context;
      // A logged-out user skips validation entirely and requests free access with no earlier
      // error.
      if (!LoginPrefs.isLoggedIn(context)) {
         this.fallBackToFree(null);
      } else {
         String subscriptionType = context.getSharedPreferences("login_prefs", 0).getString("SubscriptionType", null);
         // Order of precedence: a stored GOOGLE type (case ignored), then a configured
         // subscription token, then a stored email and password.
         if ("GOOGLE".equalsIgnoreCase(subscriptionType)) {
            try {
               new SubscriptionManager(context).validateStoredSubscription();
               this.recordSubscription();
            } catch (DownloadException e) {
               this.fallBackToFree(e);
            }
         } else {
            String subscriptionToken = TwipeConfig.getInstance().apiConfiguration.subscriptionToken;
            if (subscriptionToken != null) {
               try {
                  String authProvider = context.getSharedPreferences("login_prefs", 0).getString("AuthenticationProvider", null);
                  new SubscriptionManager(context).validateSubscriptionToken(TwipeConfig.getInstance().apiConfiguration.subscriptionToken, authProvider);
                  this.recordSubscription();
               } catch (DownloadException e) {
                  this.fallBackToFree(e);
               }
            } else {
               try {
                  
                  String subscriptionEmail = context.getSharedPreferences("login_prefs", 0).getString("SubscriptionEmail", null);
                  String subscriptionPassword = context.getSharedPreferences("login_prefs", 0).getString("SubscriptionPassword", null);
                  String authProvider = context.getSharedPreferences("login_prefs", 0).getString("AuthenticationProvider", null);

                  if (subscriptionEmail != null && subscriptionPassword != null) {
                     new SubscriptionManager(context).validateCredentials(subscriptionEmail, subscriptionPassword, authProvider);
                     this.recordSubscription();
                  } else {
                     // Missing credentials become an error with an empty message, so they take the
                     // same fallback path as a rejected login.
                     throw new DownloadException("");
                  }
               } catch (DownloadException exception) {
                  this.fallBackToFree(exception);
               }
            }
         }

      }
   }

   /**
    * Requests the publication as Free. If that fails, the thrown message joins the earlier error's
    * message and the new one with a space, for example "expired timeout", or is just the new
    * message when there was no earlier error.
    */
   public final void fallBackToFree(DownloadException error) throws DownloadException {
      
      try {
         new DownloadRequester(context).requestDownload(this.publicationId, "Free");
      } catch (Exception var3) {
         if (error != null) {
            throw new DownloadException(error.getMessage() + " " + var3.getMessage());
         }

         throw new DownloadException(var3.getMessage());
      }
   }

   /**
    * Looks up the content package by the publication id and requests the download as "Free" when
    * its price parses to zero, otherwise as "Subscription".
    */
   public final void recordSubscription() throws DownloadException {
      int publicationId = this.publicationId;
      Context context = this.context;
      ContentPackage contentPackage = PublicationRepository.findContentPackage(context, publicationId);

      String type = "Subscription";
      try {
         String price = contentPackage.price;
         String accessType = contentPackage.paymentMethod;

         // For example, "0.00" gives Free and "4.99" stays Subscription. A price that is not a
         // number throws NumberFormatException, which is printed and leaves the type as
         // Subscription.
         if (price != null && Float.valueOf(price) == 0.0F) {
            type = "Free";
         } else if (accessType != null && "Subscription".equals("Free")) {
            type = contentPackage.paymentMethod;
         }
      } catch (NumberFormatException var8) {
         var8.printStackTrace();
      }
      
      new DownloadRequester(context).requestDownload(publicationId, type);
   }
}
