/*
 * Declares no members of its own; everything it has comes from CacheFiles.
 */
package I1;

public class ProfileRepository extends store.CacheFiles {
}
