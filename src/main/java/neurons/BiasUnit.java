package neurons;

import model.distributedRepresentation.AbstractPerceptronBase;

// -------------------------------------------------------------- class BiasUnit
public class BiasUnit extends AbstractPerceptron {

    // constructor, initialising neta, output (always 1) and derivative output (always 1)
    public BiasUnit() {
        neta = 0;
        output = 1;
        d_output = 1;
        // A bias only feeds other units and never takes input.
        receiveConnections = false;
    }


    // overwrite calcOutput to nothing
    public void calcOutput() {
        // nothing
    }


    // overwrite calcNeta to nothing
    public void calcNeta() {
        // nothing
    }


    // overwrite calcSensitivity to always return 0
    @Override
    public double calcSensitivity(AbstractPerceptronBase n) {
        // Output is constant, so the derivative is 0, even with respect to the bias itself.
        return 0.0;
    }

    public void updateWeightsDeltaRuleOnline(double eta, double mu, double wd) {
        // nothing
    }


    public void updateWeightsDeltaRuleBatch(double eta, double mu, double wd) {
        // nothing
    }


    public void updateWeightsQuickprop(double eta, double mu) {
        // nothing
    }


    public void addToWeightIncrements() {
        // nothing
    }


    public void reset() {
        // Restores the constant output that the bias always supplies.
        output = 1;
    }

} // ======================================================= end class BiasUnit
