package decoder;

/**
 * The encryption details of an input buffer; a buffer of clear data carries an empty one.
 */
public final class CryptoInfo {
}
