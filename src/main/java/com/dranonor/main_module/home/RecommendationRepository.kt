/*
 * Empty class; RecommendationVmFactory passes an instance to each RecommendationViewModel it
 * makes.
 */
package com.dranonor.main_module.home

class RecommendationRepository
