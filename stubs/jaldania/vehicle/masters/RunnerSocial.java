// Stands in for the engine's runner: the base class of the engine's social extensions.
package jaldania.vehicle.masters;

public class RunnerSocial {
}
