package neurons;

import java.io.Serializable;

import model.distributedRepresentation.AbstractPerceptronBase;
import model.distributedRepresentation.Connector;

import scripting.Names;

/**
 * Base for all unit types. Relevance starts at 1 and is replaced by calcRelevance.
 */
public abstract class AbstractPerceptron extends AbstractPerceptronBase implements Cloneable, Serializable {

    protected float relevance = 1;

    @Override
    public AbstractPerceptron clone() {
        // The clone shares function objects with the original. Subclasses that hold functions
        // replace them after this call.
        return (AbstractPerceptron) super.clone();
    }

    public AbstractPerceptron() {
        // Units accept incoming connections by default. Input and bias units switch this off.
        receiveConnections = true;
    }

    // calculate relevance (need for saliency maps) of the unit based on forwardLinks
    public void calcRelevance(Names.relevanceMethod method) {
        // units not used in the calculation of the neural net get no relevance
        if (!use) {
            // NaN spreads to any unit that sums this relevance in OVERALL_CONNECTIONS or ANNIGMA.
            relevance = Float.NaN;
            return;
        }

        // Start from zero so a repeated call does not add to the previous result.
        relevance = 0;
        Connector temp;
        switch (method) {
            // Garson
            // the weights for the connections to a hidden node are normalised by the sum of all its backward weights
            case GARSON:
                forwardLinks.head();
                while (forwardLinks.hasNode()) {
                    temp = (Connector) forwardLinks.getDoNext();
                    // Rewind the target's backward cursor before summing its incoming weights.
                    temp.getRefNeuron().firstBackwardConnection();
                    // Reset for each forward link, so every target is normalised by its own
                    // incoming sum.
                    double acc = 0.0;
                    while (temp.getRefNeuron().hasBackwardConnection()) {
                        acc += Math.abs(temp.getRefNeuron().getBackwardConnectorDoNext().getWeightValue());
                    }
                    // Example: a link weight of -0.5 into a target whose incoming weights sum to 2
                    // in absolute value adds 0.25.
                    relevance += Math.abs(temp.getWeightValue()) / acc;
                }
                break;

            // sum of absolute overall connections
            case OVERALL_CONNECTIONS:
                // Reads each target's current relevance, so targets must be computed first,
                // working back from the outputs.
                forwardLinks.head();
                while (forwardLinks.hasNode()) {
                    temp = (Connector) forwardLinks.getDoNext();
                    relevance += temp.getWeightValue() * ((AbstractPerceptron) temp.getRefNeuron()).relevance;
                }
                break;

            // absolute sum of absolute overall connections
            case ANNIGMA:
                // Example: weights 0.5 and -2 to targets of relevance 1 and 0.5 give 1.5 here, but
                // -0.5 under OVERALL_CONNECTIONS.
                forwardLinks.head();
                while (forwardLinks.hasNode()) {
                    temp = (Connector) forwardLinks.getDoNext();
                    relevance += Math.abs(temp.getWeightValue() * ((AbstractPerceptron) temp.getRefNeuron()).relevance);
                }
                break;


            default:
                relevance = 0;
                break;
        }
    }

    public float getRelevance() {
        return relevance;
    }

    /**
     * Chain rule: derivative of this unit's output with respect to the given unit, using d_output
     * from the last forward pass. It recurses over every path back to the inputs. Every source
     * unit must be an AbstractPerceptron or the cast fails.
     */
    public double calcSensitivity(AbstractPerceptronBase neuron) {
        if (this.equals(neuron)) {
            return 1.0;
        }
        Connector w;
        double s = 0.0;
        backwardLinks.head();
        while (backwardLinks.hasNode()) {
            w = (Connector) backwardLinks.getDoNext();
            s += w.getWeightValue() * ((AbstractPerceptron) w.getRefNeuron()).calcSensitivity(neuron);
        }
        s *= d_output;

        return s;
    }
}
