/*
 * Supplies a text summary of library versions through getInfo.
 */
package libraryversion;

public interface VersionInfo {
    String getInfo();
}
