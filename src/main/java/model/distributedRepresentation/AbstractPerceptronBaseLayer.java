package model.distributedRepresentation;

import java.util.Random;
import java.util.function.Consumer;

import data.MyLinkedList;

/**
 * A layer: a list of units, and what the network asks of all of them at once.
 */
public abstract class AbstractPerceptronBaseLayer extends MyLinkedList {

	private int number;

	/**
	 * The copy holds copies of the units, without their links.
	 */
	@Override
	public AbstractPerceptronBaseLayer clone() {
		AbstractPerceptronBaseLayer copy = (AbstractPerceptronBaseLayer) super.clone();
		forEachUnit(unit -> copy.append(unit.clone()));
		return copy;
	}

	private void forEachUnit(Consumer<AbstractPerceptronBase> action) {
		head();
		while (hasNode()) {
			action.accept(getUnitDoNext());
		}
	}

	public void firstUnit() {
		head();
	}

	public boolean hasUnit() {
		return hasNode();
	}

	public AbstractPerceptronBase getUnitDoNext() {
		return (AbstractPerceptronBase) getDoNext();
	}

	/**
	 * Appends the units of the given layer themselves, not copies of them.
	 */
	public void addUnits(AbstractPerceptronBaseLayer layer) {
		layer.forEachUnit(this::append);
	}

	public void setNumber(int n) {
		number = n;
	}

	public int getNumber() {
		return number;
	}

	/**
	 * Links every unit of this layer to every unit of the next layer that receives connections.
	 */
	public void connectForward(AbstractPerceptronBaseLayer next) {
		forEachUnit(unit -> next.forEachUnit(target -> {
			if (target.receiveConnections) {
				unit.connectForward(target, 0);
			}
		}));
	}

	/**
	 * Links the units of this copy to the copy's previous layer with the weights that the
	 * template's units have. A unit's links from the previous layer are its last ones, in that
	 * layer's order; shortcut links come before them and are not copied.
	 */
	public void connectBackwardClone(AbstractPerceptronBaseLayer previous, AbstractPerceptronBaseLayer template) {
		head();
		template.head();
		while (hasNode() && template.hasNode()) {
			AbstractPerceptronBase unit = getUnitDoNext();
			MyLinkedList links = template.getUnitDoNext().backwardLinks;
			int skip = links.size() - previous.size();
			previous.head();
			links.head();
			while (links.hasNode()) {
				Connector c = (Connector) links.getDoNext();
				if (skip-- <= 0) {
					previous.getUnitDoNext().connectForward(unit, c.weight.value);
				}
			}
		}
	}

	/**
	 * Gives the incoming links of this layer's units the weights of the given layer's, which
	 * must be connected the same way.
	 */
	public void copyConnections(AbstractPerceptronBaseLayer toCopy) {
		head();
		toCopy.head();
		while (hasNode() && toCopy.hasNode()) {
			MyLinkedList to = getUnitDoNext().backwardLinks;
			MyLinkedList from = toCopy.getUnitDoNext().backwardLinks;
			to.head();
			from.head();
			while (to.hasNode() && from.hasNode()) {
				((Connector) to.getDoNext()).weight.value = ((Connector) from.getDoNext()).weight.value;
			}
		}
	}

	/**
	 * Gives the incoming links random weights in [-0.5, 0.5) and clears their learning state.
	 */
	public void initLayer(Random gen) {
		forEachUnit(unit -> {
			unit.backwardLinks.head();
			while (unit.backwardLinks.hasNode()) {
				Connector.Weight w = ((Connector) unit.backwardLinks.getDoNext()).weight;
				w.value = gen.nextFloat() - 0.5f;
				w.change = 0;
				w.increment = 0;
				w.slope = 0;
			}
		});
	}

	public void calcOutput() {
		forEachUnit(AbstractPerceptronBase::calcOutput);
	}

	public void calcDelta() {
		forEachUnit(AbstractPerceptronBase::calcDelta);
	}

	public void addToWeightIncrements() {
		forEachUnit(AbstractPerceptronBase::addToWeightIncrements);
	}

	public void updateWeightsDeltaRuleOnline(float eta, float mu, float wd) {
		forEachUnit(unit -> unit.updateWeightsDeltaRuleOnline(eta, mu, wd));
	}

	public void updateWeightsDeltaRuleBatch(float eta, float mu, float wd) {
		forEachUnit(unit -> unit.updateWeightsDeltaRuleBatch(eta, mu, wd));
	}

	public void updateWeightsQuickprop(float eta, float mu) {
		forEachUnit(unit -> unit.updateWeightsQuickprop(eta, mu));
	}

	public void useAllUnits() {
		forEachUnit(unit -> unit.use = true);
	}

	public float getForwardWeightSum() {
		float sum = 0;
		head();
		while (hasNode()) {
			sum += getUnitDoNext().getForwardWeightSum();
		}
		return sum;
	}

	public void reset() {
		forEachUnit(AbstractPerceptronBase::reset);
	}
}
