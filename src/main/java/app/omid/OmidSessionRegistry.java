/*
 * Singleton holding two shared session lists: viewSessions receives state pushes; sessions is
 * checked for focus and time updates.
 */
package app.omid;

import java.util.ArrayList;

import app.adsession.AdSession;

public final class OmidSessionRegistry {
  public static final OmidSessionRegistry instance = new OmidSessionRegistry();

  public final ArrayList<AdSession> viewSessions = new ArrayList<>();
  public final ArrayList<AdSession> sessions = new ArrayList<>();

}
