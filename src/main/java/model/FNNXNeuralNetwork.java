package model;

/**
 * A neural network that a caller can train and ask.
 */
public interface FNNXNeuralNetwork {
}
