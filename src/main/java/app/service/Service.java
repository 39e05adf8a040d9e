package app.service;

/**
 * A service of the app, made once and shared.
 */
public class Service {
}
