package app.mapping;

import request.Request;

import result.ConsentResult;

/**
 * Converts a Request into a ConsentResult.
 */
public interface Mapper<I, O> {
    ConsentResult map(Request input);
}
