/*
 * Enumerates five password weakness categories, without attached data or behavior.
 */
package password;

public enum PasswordWeakness {
  NOT_UNIQUE,
  REPEATING_CHARACTERS,
  HAS_PATTERN,
  POSSIBLY_DATE,
  FREQUENTLY_USED
}
