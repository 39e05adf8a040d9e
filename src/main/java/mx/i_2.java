// The player's own class under a renamed package (an event handed to the analytics collector): a type only.
package mx;

/**
 * Declares no members, so it carries no data of its own.
 */
public class i_2 {
}
