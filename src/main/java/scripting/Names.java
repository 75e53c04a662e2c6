package scripting;

/**
 * The names of the functions and methods a network can be given.
 */
public class Names {

	public enum activationFunction { SIGM, TANH, LINEAR, EXP }

	public enum outputFunction { LINEAR, CLIP_01, CLIP_11 }

	public enum relevanceMethod { GARSON, OVERALL_CONNECTIONS, ANNIGMA, OTHER }
}
